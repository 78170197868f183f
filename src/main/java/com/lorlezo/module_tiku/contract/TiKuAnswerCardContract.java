/*
 * Links an answer-card view to its presenter. Both presenter methods return void, so any question
 * list reaches the screen only through View.updateDataView.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;

import java.util.List;

public interface TiKuAnswerCardContract {
    interface View extends IBaseView {
        void updateDataView(List<QuestionBean> questionBean);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Nine positional parameters mixing ints and Strings, with three String ids in a row, so
         * the compiler will not catch swapped ids.
         */
        void updateData(int type,int postion,String subjectId,String paperId,
                        String sheetId,int templet,int offset,int page,String id);
        /**
         * Besides the ids, it takes the QuestionBean list itself, so callers pass the list they
         * currently hold.
         */
        void clearAnswerRecord(int type,String subjectId,String paperId, String
                templetId , List<QuestionBean> mQuestionBean);
    }
}
