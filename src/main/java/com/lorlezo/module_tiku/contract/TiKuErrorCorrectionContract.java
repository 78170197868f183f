/*
 * Links an error-report form to its presenter. The result reaches the view only through
 * updateDataView, which carries no data.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;

public interface TiKuErrorCorrectionContract {
    interface View extends IBaseView {
        void updateDataView();
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Five String parameters in a row, so swapped arguments still compile.
         */
        void updateData(String content,String phone,String questionString,String placeString,String subjectId);
    }
}
