/*
 * Pairs a View that shows an AnswerQuestionDetailsBean list and a string dig result with a
 * Presenter that pages questions and digs one by faq_content_id.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionDetailsBean

import java.util.ArrayList

interface MyAnswerQuestionDetailsContract {
    interface View : IBaseView {
        fun showData(list: ArrayList<AnswerQuestionDetailsBean>)
        fun showDig(code:String)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Pages by page and count, filtered by the faq_id, is_hot, keyword and is_me strings.
         */
        fun getQuestion(faq_id: String, is_hot: String, page: Int, count: Int, keyword: String, is_me: String)
        fun digQuestion(faq_content_id: String)
    }
}
