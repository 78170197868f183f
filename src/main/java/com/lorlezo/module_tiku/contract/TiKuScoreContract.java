package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.TiKuScoreSubjectItemBean;
import com.lorlezo.lib_model.bean.tiku.TiKuScoreTypeItemBean;
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean;

import java.util.List;

public interface TiKuScoreContract {
    interface View extends IBaseView {
        /**
         * Ten positional arguments, including two String names and two String[] arrays that are
         * easy to swap. The last two are int right_total and double score_value.
         */
        void updateDate(String score, String[] score_bottom, int score_position, String scale,
                        String[] scale_bottom, int scale_position,
                        List<TiKuScoreSubjectItemBean> subjectItemBeans,
                        List<TiKuScoreTypeItemBean> typeItemBeans, int right_total, double score_value);
    }

    interface Presenter extends IPresenter<View> {
        void getList(List<QuestionBean> mQuestionBean, List<UserAnswerBean> mUserAnswerBean, int fromType);
    }
}
