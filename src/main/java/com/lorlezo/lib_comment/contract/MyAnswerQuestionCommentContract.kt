/*
 * Defines the view and presenter for answer-question comments. The view only receives data and
 * callbacks and has no getters, so the presenter calls carry their ids as arguments.
 * getAnswerQuestionInfo takes circleId, getMyAnswerQuestionComment takes user_id, and posting
 * takes user_id and faq_content_id.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.comment.MyAnswerQuestionCommenItemtData
import com.lorlezo.lib_model.bean.comment.ReportItemBean

interface MyAnswerQuestionCommentContract {
    /**
     * Its showCommentData takes a mutable ArrayList, unlike the sibling contracts that pass a
     * List.
     */
    interface View : IView {

        fun refreshSuccess()
        fun loadMoreSuccess()
        //显示普通评论列表
        fun showCommentData(commentList: ArrayList<MyAnswerQuestionCommenItemtData>)

        fun setReportLableData(reportData: List<ReportItemBean>)

        fun dismissDialog()
    }

    interface Presenter : IPresenter<View> {
        fun loadMoreData()
        fun refreshData()

        /**
         * 获取问答互动帖子信息
         */
        fun getAnswerQuestionInfo(circleId: String)

        fun getMyAnswerQuestionComment(user_id: String)

        fun getMyCollComment()

        fun editComment(comment_id: String, content: String, img_url: String)

        fun uploadImg(comment_id: String, content: String, img_url: String)

        fun diggComment(comment_id: String)

        fun collComment(comment_id: String)

        fun opposComment(comment_id: String)

        fun deleteComment(comment_id: String)

        fun getReportTagList()

        /**
         * Takes the same nine Strings in the same order as addComment, with user_id first and
         * faq_content_id last. The three-argument overload mirrors editComment instead, and Kotlin
         * separates the two by count alone.
         */
        fun uploadImg(user_id: String, comment_id: String, to_user_id: String,
                      content: String, province: String, city: String, xian: String, img_url: String, faq_content_id:String)

        fun addComment(user_id: String, comment_id: String, to_user_id: String,
                      content: String, province: String, city: String, xian: String, img_url: String, faq_content_id:String)

        fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String)

    }
}
