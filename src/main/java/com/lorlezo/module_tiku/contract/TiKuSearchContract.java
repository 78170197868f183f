/*
 * Links a search view to its presenter. The view exposes a content String and an int count.
 * updateData takes the same two values, and results come back through showSearchResultData with a
 * keyword array.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;

import java.util.List;

public interface TiKuSearchContract {
    interface View extends IBaseView {
        String getContent();
        int getCount();
        /**
         * Delivers the matching questions together with a String array of keywords.
         */
        void showSearchResultData(List<QuestionBean> questionList,String[] keywords);
    }

    interface Presenter extends IPresenter<View> {
        void updateData(String content,int count);
    }
}
