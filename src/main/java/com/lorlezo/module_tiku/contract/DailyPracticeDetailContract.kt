/*
 * Declares the presenter and view for answering a daily-practice question. The presenter submits
 * answer and score, records wrong answers, toggles collection, clears a wrong record, posts
 * comments, uploads images and fetches media info. Results come back through the view's success
 * callbacks, except media info, which goes to a listener passed with each call.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.module_tiku.adapter.DailyPracticeDetailAdapter

interface DailyPracticeDetailContract {
    interface Presenter : IPresenter<View> {
        fun submitAnswer(exam_id: String, score: String, answer: String)
        fun addDailyParcitceWrongAnswer(exam_id: String, wrong_answer: String)
        fun collParcticeQuestion(exam_id: String, question_id: String)
        fun clearWrongAnswerRecorder(question_id: String)
        fun addDailyPracticeComment(
            topic_id: String,
            comment_id: String,
            to_user_id: String,
            content: String,
            img_url: String,
            province: String,
            city: String,
            xian: String,
            user_id: String
        )

        /**
         * Takes every field that addDailyPracticeComment takes plus a position, with question_id
         * in place of topic_id.
         */
        fun uploadImg(
            position: Int,
            question_id: String,
            comment_id: String,
            to_user_id: String,
            content: String,
            img_url: String,
            province: String,
            city: String,
            xian: String,
            user_id: String
        )

        /**
         * Media results go to the listener argument rather than to the View, and the row position
         * is passed along with the media_id.
         */
        fun getMediaInfo(
            position: Int,
            media_id: String,
            listener: DailyPracticeDetailAdapter.onTiKuVideoDetailsListener
        )
    }

    interface View : IBaseView {
        fun submitAnswerSuccess()
        fun clearWrongAnswerSuccess()
        fun collOrCancleSuccess(status: String)
        fun addCommentSuccess()
    }

}
