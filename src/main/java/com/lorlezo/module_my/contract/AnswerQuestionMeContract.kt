/*
 * Pairs a View that gets one AnswerQuestionDetailsBean and a String for showDig with a Presenter
 * whose two calls each take a faq_content_id String.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionDetailsBean

interface AnswerQuestionMeContract {
    interface View : IBaseView {
        fun showData(answerQuestionDetailsBean: AnswerQuestionDetailsBean)
        fun showDig(code: String)
    }

    interface Presenter : IPresenter<View> {
        fun faq_content_info(faq_content_id:String)
        fun digQuestion(faq_content_id: String)
    }
}
