/*
 * Pairs a View receiving an ArrayList of AnswerQuestionBean with a Presenter, bound to that View,
 * whose getFaqList takes page and pageSize integers.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean

import java.util.ArrayList

interface AnswerQuestionContract {
    interface View : IBaseView {
        fun showData(list: ArrayList<AnswerQuestionBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getFaqList(page: Int, pageSize: Int)
    }
}
