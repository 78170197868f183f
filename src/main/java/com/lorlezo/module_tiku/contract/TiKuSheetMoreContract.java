/*
 * Links a view to a presenter that pages TiKuQuestionSheetMoreBean items for one questionId.
 * Results arrive through updateDataView, and failures through updateDataViewError.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean;

import java.util.List;

public interface TiKuSheetMoreContract {
    interface View extends IBaseView {
        void updateDataView(List<TiKuQuestionSheetMoreBean> dataList);

        /**
         * Takes no arguments, so no failure cause reaches the view.
         */
        void updateDataViewError();
    }

    interface Presenter extends IPresenter<View> {
        void updateData(String questionId, int page, int pageNum);
    }
}
