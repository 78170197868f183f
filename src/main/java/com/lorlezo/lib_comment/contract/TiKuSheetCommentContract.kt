/*
 * Declares the contract for a question-bank sheet comment screen. The presenter offers three hot
 * and new pairs of list requests, covering a question, the user's own comments and all questions
 * in a sheet, plus voting, paging, reporting, editing, deleting and adding. The view exposes
 * questionId, sheetId and isMyQuestionComment as read-only properties and getIsAll and
 * getIsQuestion as Boolean functions. It then receives results through showCommentList,
 * setReportLableData and the success hooks.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.ReportItemBean

interface TiKuSheetCommentContract {
    interface Presenter : IPresenter<View> {
        fun getHotCommentList()
        fun getNewCommentList()
        fun getMyHotComment()
        fun getMyNewComment()
        fun getSheetAllQuestionHotComment()
        fun getSheetAllQuestionNewComment()
        fun diggComment(commentID:String)
        fun opposComment(commentID:String)
        fun refreshData()
        fun loadMoreData()
        fun getReportTagList()
        fun addCommentReport(comment_id: String,content: String,type: String,tags_id: String)
        fun deleteOperationComment(comment_id:String)
        fun uploadImg(comment_id:String, content: String, img_url: String)
        fun editComment(comment_id: String, content: String, img_url: String)
        fun addComment(
            question_id: String,
            comment_id:String,
            to_user_id:String,
            content:String,
            img_url:String,
            province:String,
            city:String,
            xian:String,
            user_id:String
        )
        fun uploadImg(
            question_id: String,
            comment_id:String,
            to_user_id:String,
            content:String,
            img_url:String,
            province:String,
            city:String,
            xian:String,
            user_id:String
        )
    }

    interface View : IBaseView {

        /**
         * These are declared as val properties, so implementers must override them as properties
         * rather than as getter functions like those in the other contracts.
         */
        val questionId: String
        val sheetId:String
        val isMyQuestionComment: Boolean

        fun showCommentList(commentListData:List<HotAndNewComment>)

        fun dismissDialog()

        fun loadMoreSuccess()

        fun refreshSuccess()

        fun setReportLableData(reportData:List<ReportItemBean>)

        fun showReportDialog()

        /**
         * The interface does not restrict which combinations of this flag, getIsQuestion and
         * isMyQuestionComment may be true together.
         */
        fun getIsAll():Boolean

        fun getIsQuestion():Boolean

    }
}
