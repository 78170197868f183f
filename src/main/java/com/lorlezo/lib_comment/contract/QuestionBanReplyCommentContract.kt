/*
 * Defines the contract for a reply thread under one question-bank comment. Unlike the sheet and
 * user-comment contracts, this View extends IView instead of IBaseView, and collComment takes only
 * a comment_id. The view supplies context through getCommentID, getSheetID, getUserID and two
 * origin flags. It receives the parent comment through setData and the replies through
 * setReplyData, and it can close itself through finishView.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.comment.QuestionBankCommentData
import com.lorlezo.lib_model.bean.comment.QuestionBankCommentItem
import com.lorlezo.lib_model.bean.comment.ReportItemBean

interface QuestionBanReplyCommentContract {

    interface Presenter : IPresenter<View> {
        fun getAllComment()

        fun diggComment(comment_id: String)

        fun opposComment(comment_id: String)

        /**
         * This form takes a single argument, while collComment in the other comment contracts also
         * takes a user_id.
         */
        fun collComment(comment_id: String)

        fun refreshData()

        fun loadMoreData()

        fun getReportTagList()

        fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String)

        fun deleteOperationComment(comment_id: String)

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

    interface View : IView {

        fun getCommentID(): String

        fun getSheetID(): String

        /**
         * These are two separate Booleans, so the interface allows both, one or neither to be
         * true, and it does not make them exclusive.
         */
        fun getIsFromQuestion(): Boolean

        fun getIsFromSheet(): Boolean

        fun setData(mData: QuestionBankCommentData)

        fun setReportLableData(list: List<ReportItemBean>)

        fun getUserID(): String

        /**
         * The parameter is a mutable ArrayList rather than a List, so callers must pass that
         * concrete type.
         */
        fun setReplyData(mList: ArrayList<QuestionBankCommentItem>)

        fun finishView()

        fun dismissDialog()

        fun loadMoreSuccess()

        fun refreshSuccess()
    }
}
