/*
 * Pairs an exam introduction screen: getUserExam takes an exam_id, and the user's exam info comes
 * back through showUserExam.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.FindExamUserInfoData

interface TiKuExamSheetIntroduceContract {
    interface Presenter : IPresenter<View> {
        fun getUserExam(exam_id: String)
    }

    interface View : IView {
        fun showUserExam(data: FindExamUserInfoData)
    }
}
