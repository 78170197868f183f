/*
 * Links a wrong-question screen with tabs to its presenter. Both presenter methods return void, so
 * tabs arrive through setTabData and refreshes through updateDataView.
 */
package com.lorlezo.module_tiku.contract;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;

import java.util.ArrayList;

public interface TiKuMyWrongContract {
    interface View extends IBaseView {
        /**
         * Carries no data; the call itself is the only signal to the view.
         */
        void updateDataView();
        void setTabData(ArrayList<CustomTabEntity> tabList);
    }

    interface Presenter extends IPresenter<View> {
        void updateData();
        void getTab();
    }
}
