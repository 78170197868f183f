/*
 * Declares the comment-sheet counterpart of the user-comment contract, with the presenter bound to
 * this View through IPresenter<View> and offering the same load, page, vote, collect, report, edit
 * and delete requests. The differences are that addComment and the long uploadImg take a trailing
 * sheet_id, and the view offers getSheetId where the other has isYearComment. This view also has
 * no editOrDeleteCommentSuccess callback, so implementers receive edit and delete results only
 * through the remaining hooks.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.ReportItemBean

interface MySheetCommentContract {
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
        fun uploadImg(comment_id: String, content: String, img_url: String)
        fun editComment(comment_id: String, content: String, img_url: String)
        /**
         * The parameters match the nine-argument addComment of the user-comment contract, with
         * sheet_id added last, so positional callers must append it.
         */
        fun addComment(
            question_id: String,
            comment_id: String,
            to_user_id: String,
            content: String,
            img_url: String,
            province: String,
            city: String,
            xian: String,
            user_id: String,
            sheet_id: String
        )

        fun uploadImg(
            question_id: String,
            comment_id: String,
            to_user_id: String,
            content: String,
            img_url: String,
            province: String,
            city: String,
            xian: String,
            user_id: String,
            sheet_id: String
        )
    }

    interface View : IBaseView {

        fun getQuestionId():String
        /**
         * Like getQuestionId, this returns a non-null String, so the implementer must encode an
         * absent id as some string value, because it cannot return null.
         */
        fun getSheetId():String

        fun showCommentList(commentListData: List<HotAndNewComment>)

        fun dismissDialog()

        fun loadMoreSuccess()

        fun refreshSuccess()

        fun setReportLableData(reportData: List<ReportItemBean>)

        fun showReportDialog()

    }
}
