/*
 * Declares the exam-detail contract: a Presenter typed to the nested View requests questions, exam
 * time, answer submission and user registration, and the View, an IBaseView, takes each result.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.FindExamDetailData

interface FindExamDetailContract {
    interface Presenter : IPresenter<View> {
        fun getExamList(exam_id: String, type: String)

        /**
         * Takes no exam id; the time comes back as a String through getExamTimeSuccess.
         */
        fun getExamTime()

        fun submitAnswer(exam_id: String, score: String, answer: String)

        fun submitUserAdd(exam_id: String)

    }

    interface View : IBaseView {
        fun showExamData(examList: ArrayList<FindExamDetailData>)

        fun submitAnswerSuccess()

        fun getExamTimeSuccess(cTime: String)

        fun setQuesstionIntro(intro: String)

        fun commitUserSuccess()

    }
}
