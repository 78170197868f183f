/*
 * Defines the view and presenter for a course comment and its replies. The view takes the parent
 * comment through setData and the replies through setReplyData, and it exposes getCommentID and
 * getUserID. getAllComment, refreshData and loadMoreData take no arguments. Writes go through
 * editComment, replyComment and addComment, with uploadImg overloads alongside them.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.comment.CourseReplyCommentData
import com.lorlezo.lib_model.bean.comment.CourseReplyCommentItemData
import com.lorlezo.lib_model.bean.comment.ReportItemBean

interface CourseReplyCommentContract {
    interface View : IView {
        fun refreshSuccess()
        fun loadMoreSuccess()
        //显示普通评论列表
        fun setData(mData: CourseReplyCommentData)
        fun setReplyData(mList: ArrayList<CourseReplyCommentItemData>)

        fun setReportLableData(list: List<ReportItemBean>)

        fun dismissDialog()

        fun getCommentID(): String

        fun getUserID(): String
    }

    interface Presenter : IPresenter<View> {
        fun loadMoreData()
        fun refreshData()

        fun getAllComment()

        fun editComment(comment_id: String, content: String, img_url: String, mediaId: String)

        /**
         * The parameter order differs from editComment: mediaId comes first and comment_id last,
         * and isEditComment is the only non-String argument.
         */
        fun uploadImg(mediaId: String, content: String, img_url: String, isEditComment: Boolean, comment_id: String)

        fun diggComment(comment_id: String)

        fun opposComment(comment_id: String)

        fun deleteOperationComment(comment_id: String)

        fun getReportTagList()

        fun uploadImg(
            mediaId: String,comment_id: String, to_user_id: String,
            content: String, province: String, city: String, xian: String, img_url: String
        )

        fun replyComment(
            point_id: String, comment_id: String, to_user_id: String,
            content: String, province: String, city: String, xian: String, img_url: String
        )

        /**
         * replyComment and the eight-argument uploadImg match each other position for position,
         * but here img_url comes second. All parameters are Strings, so a call with the arguments
         * out of order still compiles.
         */
        fun addComment(
            point_id: String, img_url: String,
            content: String, province: String, city: String, xian: String
        )

        fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String)
    }
}
