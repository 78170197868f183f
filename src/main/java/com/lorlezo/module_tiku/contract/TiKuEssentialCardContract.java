/*
 * Links an essentials card view to its presenter. The presenter's three methods return void. The
 * view gets a point list, a list of QuestionBean for display, and a request to clear answers for
 * one paperId.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.EssentialBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;

import java.util.List;

public interface TiKuEssentialCardContract {
    interface View extends IBaseView {
        void setPointListInfo(List<EssentialBean> essentialBeans);
        /**
         * Identifies the answers to clear by a single paperId String.
         */
        void clearUserAnswer(String paperId);
        void showSqLiteData(List<QuestionBean> mQuestionBean);
    }

    interface Presenter extends IPresenter<View> {
        void getPointListInfo(String id,String subjectId,String paperId, String type);
        void updateData(String s, int load_state, int order);
        /**
         * Takes the EssentialBean list to act on plus an int type.
         */
        void clearAnswerRecord(List<EssentialBean> mList,int type);
    }
}
