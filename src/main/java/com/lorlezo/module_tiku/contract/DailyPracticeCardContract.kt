/*
 * Pairs a presenter and view for a daily-practice answer card: the presenter loads questions by
 * exam_id, clears an exam's answer record or one question's wrong-answer record, and reports
 * through setQuestionData, clearWrongAnswerSuccess or resetSuccess.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionListData
import java.util.ArrayList

interface DailyPracticeCardContract {
    interface Presenter : IPresenter<View> {
        fun getDailyPracticeQuestionList(exam_id: String)
        fun clearAnswerRecord(exam_id: String)
        fun clearWrongAnswerRecorder(question_id: String)
    }

    interface View : IBaseView {
        fun setQuestionData(
            mList: ArrayList<DailyPracticeQuestionListData>
        )

        fun clearWrongAnswerSuccess()

        /**
         * Takes an exam_id, the same key that clearAnswerRecord and getDailyPracticeQuestionList
         * use.
         */
        fun resetSuccess(exam_id: String)
    }
}
