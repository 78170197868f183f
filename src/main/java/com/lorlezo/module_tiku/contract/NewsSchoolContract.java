/*
 * Links a view to a presenter that loads InformationData in pages. updateData returns void, so
 * results reach the view only through updateDataView, with a page number, or through
 * updateDataViewError.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.InformationData;

import java.util.ArrayList;

public interface NewsSchoolContract {
    interface View extends IBaseView {
        void updateDataView(ArrayList<InformationData> dataView, int page);
        /**
         * Takes no arguments, so the view learns only that a load failed, not why.
         */
        void updateDataViewError();
    }

    interface Presenter extends IPresenter<NewsSchoolContract.View> {
        void updateData(String categoryId,String tags,int page, int requestNum);
    }
}
