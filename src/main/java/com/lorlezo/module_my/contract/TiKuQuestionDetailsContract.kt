/*
 * Couples the question-detail screen's presenter and view. The presenter tracks user answers,
 * moves between questions, handles comments, collections, wrong-answer records and paper
 * submission, and the view redraws the matching parts. Several actions share a name on both sides,
 * such as showNext, showCommitButtonDialog and getIsQuestionComment, with the view's form taking
 * the result.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean

interface TiKuQuestionDetailsContract {
    interface Presenter : IPresenter<View> {
        /**
         * Looks up one UserAnswerBean by question id; the property below exposes the whole answer
         * set as a read-only Set.
         */
        fun getUserAnswerRandom(question_id: String): UserAnswerBean
        val userAnswerListRandom: Set<UserAnswerBean>
        fun showNext(position: Int)
        fun commitQuestionHistory(source_type: Int)
        fun uploadImg(position: Int, question_id: String, comment_id: String, to_user_id: String,
                      content: String, img_url: String, province: String, city: String, xian: String, user_id: String)

        /**
         * Has the same ten parameters, in the same order, as uploadImg.
         */
        fun addComment(position: Int, question_id: String, comment_id: String, to_user_id: String,
                       content: String, img_url: String, province: String, city: String, xian: String, user_id: String)

        fun clearWrongAnswerRecord(questionBean: QuestionBean, position: Int)
        fun showCommitButtonDialog()
        fun setCollection(collectionQuestionBean: CollectionQuestionBean)
        fun getIsQuestionComment(question_id: String)
        fun getCountList(chapter_id: String, year: String, key: String, dataList: ArrayList<QuestionBean>)
        fun commitPaper()
        /**
         * Unlike the argument-free commitPaper, this call receives the source type, year, question
         * list, answer list and unit explicitly.
         */
        fun commitPaperServer(source_type: Int, year: String, questionBeans: List<QuestionBean>, userAnswerList: List<UserAnswerBean>, unit: String)
    }

    interface View : IBaseView {
        fun showNext(position: Int)
        fun toScore(questionBeans: List<UserAnswerBean>, score: String)
        fun updateComment(position: Int)
        fun showCommitButtonDialog()
        fun updateDelView(position: Int)
        fun updateCollectionView(collectionQuestionBean: CollectionQuestionBean)
        fun getIsQuestionComment(data: List<QuestionCommentNoteBean>)
        fun updateCountList()
        fun showCommitDialog()

        val unitInfo: String
        fun deleteRecordSuccess(source_type: String)
    }
}
