/*
 * Links a view to a presenter that loads a ChapterBean list for one subjectId into View.showData.
 * It also converts a String to a title synchronously.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;

import java.util.List;

public interface TiKuMyWrongYearContract {
    interface View extends IBaseView {
        void showData(List<ChapterBean> mList);
    }

    interface Presenter extends IPresenter<View> {
        void getData(String subjectId);
        /**
         * Returns its String directly instead of through the View, unlike getData.
         */
        String getYearTitle(String s);
    }
}
