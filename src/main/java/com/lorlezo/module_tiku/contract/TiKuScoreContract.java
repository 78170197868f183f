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
         * easy to swap. The last two are int score and double v.
         */
        void updateDate(String sheet_name, String[] mTypeName, int size, String sheet_name1,
                        String[] sheet_name2, int reply_list_topic_end_num,
                        List<TiKuScoreSubjectItemBean> mSubjectItemBeans,
                        List<TiKuScoreTypeItemBean> mTypeItemBeans, int score, double v);
    }

    interface Presenter extends IPresenter<View> {
        void getList(List<QuestionBean> mQuestionBean, List<UserAnswerBean> mUserAnswerBean, int fromType);
    }
}
