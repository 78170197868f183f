/*
 * Pairs a Presenter typed to the nested View, which asks for one exam's user data by exam_id, with
 * a View showing FindExamUserInfoData.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.FindExamUserInfoData

interface FindExamIntroduceContract {
    interface Presenter : IPresenter<View> {
        fun getUserFindExam(exam_id: String)
    }

    interface View : IView {
        fun showUserFindExam(data: FindExamUserInfoData)
    }
}
