/*
 * Links an exam answer-card view to its presenter. getData takes only a subjectId and returns
 * void, so questions arrive through View.showData.
 */
package com.lorlezo.module_tiku.contract;

import com.lorlezo.lib_common.base.interfaces.IBaseView;
import com.lorlezo.lib_common.base.interfaces.IPresenter;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;

import java.util.List;

public interface TiKuAnswerCardExamContract {
    interface View extends IBaseView {
        void showData(List<QuestionBean> questionList);
    }

    interface Presenter extends IPresenter<View> {
        void getData(String subjectId);
    }
}
