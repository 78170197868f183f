/*
 * Pairs a View with three callbacks, for a bean list, a String for showDig and a TeacherInfoBean,
 * with a Presenter bound to that View.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionDetailsBean
import com.lorlezo.lib_model.bean.Forum.TeacherInfoBean

import java.util.ArrayList

interface AnswerQuestionDetailsContract {
    interface View : IBaseView {
        fun showData(list: ArrayList<AnswerQuestionDetailsBean>)
        fun showDig(code: String)
        fun showTeacherInfoBean(mTeacherInfoBean: TeacherInfoBean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Only page and count are Int; flags such as is_hot and is_me are passed as Strings.
         */
        fun getQuestion(faq_id: String, is_hot: String, page: Int, count: Int, keyword: String, is_me: String)
        fun digQuestion(faq_content_id: String)
        fun getTeacherInfo(faq_user_id:String)
    }
}
