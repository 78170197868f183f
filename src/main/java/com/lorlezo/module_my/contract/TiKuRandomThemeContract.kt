/*
 * Pairs a presenter that requests the question record with a view that receives it as two separate
 * lists: the questions and the user's answers.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean

interface TiKuRandomThemeContract {
    interface Presenter : IPresenter<View> {
        fun getQuestionRecord()
    }

    interface View : IBaseView {
        fun updateQuestionRecord(question_list: List<QuestionBean>, answer_list: List<UserAnswerBean>)
    }
}
