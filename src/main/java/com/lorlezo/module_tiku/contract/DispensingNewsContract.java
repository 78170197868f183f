/*
 * Links a tab screen to its presenter. getTab returns void, so the tab entries can only reach the
 * screen through View.setTabData as an ArrayList of CustomTabEntity.
 */
package com.lorlezo.module_tiku.contract;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;

import java.util.ArrayList;

public interface DispensingNewsContract {
    interface View extends IBaseView {
        void setTabData(ArrayList<CustomTabEntity> mTabEntities);
    }

    interface Presenter extends IPresenter<DispensingNewsContract.View> {
        void getTab();
    }
}
