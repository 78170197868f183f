/*
 * Declares the presenter and view pair for a screen that lists one user's comments, and
 * IPresenter<View> ties the presenter to this file's View. The presenter takes requests to load,
 * page, vote on, collect, report, edit, delete and add comments. The view supplies context through
 * its String getters and receives results through showCommentList, setReportLableData and the
 * success and dialog callbacks. Only signatures are declared here, so call order and threading are
 * set by the implementing classes.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.ReportItemBean

interface MyOperationCommentContract {
    interface Presenter : IPresenter<View> {
        fun getMyOperationComment(user_id:String)

        fun getOperationCommentColl()

        fun diggComment(commentID:String)

        fun opposComment(commentID:String)

        fun collComment(commentID: String,user_id:String)

        fun refreshData()

        fun loadMoreData()

        fun getReportTagList()

        fun reportCommnet()

        fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String)

        fun deleteOperationComment(comment_id: String)

        /**
         * This overload takes the same three fields as editComment, and Kotlin picks between the
         * two uploadImg forms by argument count.
         */
        fun uploadImg(comment_id: String, content: String, img_url: String)

        fun editComment(comment_id: String, content: String, img_url: String)
        fun addComment(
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
         * This overload's parameters match addComment one for one, in the same order.
         */
        fun uploadImg(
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
    }

    interface View : IBaseView {

        fun getQuestionId():String

        fun isYearComment():String

        fun showCommentList(commentListData: List<HotAndNewComment>)

        fun dismissDialog()

        fun loadMoreSuccess()

        fun refreshSuccess()

        fun setReportLableData(reportData: List<ReportItemBean>)

        fun editOrDeleteCommentSuccess()

        fun showReportDialog()

    }
}
