/*
 * Connects a comment screen for one media item to its presenter. Loading, refresh and paging calls
 * take the media id, and actions on a single comment take its comment id. Results come back
 * through the view as a comment list, a total count and report tags, along with signals that a
 * refresh or a load-more has finished.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.ReportItemBean

import java.util.ArrayList

interface VideoCommentContract {
    interface Presenter : IPresenter<View> {
        fun getCommentHot(mediaId: String)
        fun loadMoreData(mediaId: String)
        fun getCommentNew(mediaId: String)
        fun refreshData(mediaId: String)
        //点赞
        fun digg(comment_id: String)
        //点踩
        fun oppos(comment_id: String)
        fun sendComment(
            mediaId: String,
            content: String,
            img_url: String
        )

        /**
         * Unlike sendComment, the media id comes last here, so arguments copied by position from a
         * sendComment call land in the wrong parameters.
         */
        fun editComment(comment_id: String, content: String, img_url: String, mediaId: String)
        fun getReportTagList()
        fun addCommentReport(
            comment_id: String,
            content: String,
            type: String,
            tags_id: String
        )

        fun replyComment(
            mediaId: String,
            comment_id: String,
            to_user_id: String,
            content: String,
            province: String,
            city: String,
            xian: String,
            img_url: String
        )

        /**
         * The flag and comment_id match the inputs of editComment, while the other parameters
         * match sendComment.
         */
        fun uploadImg(
            mediaId: String,
            content: String,
            img_url: String,
            isEditComment: Boolean,
            comment_id: String
        )

        /**
         * Takes the same parameters, in the same order, as replyComment.
         */
        fun uploadImg(
            mediaId: String,
            comment_id: String,
            to_user_id: String,
            content: String,
            province: String,
            city: String,
            xian: String,
            img_url: String
        )
    }

    interface View : IBaseView {
        fun showComment(list: ArrayList<HotAndNewComment>)
        fun refreshSuccess()
        fun setReportLableData(reportData: MutableList<ReportItemBean>)
        fun setCommentTotal(num: String)
        fun loadMoreSuccess()

    }
}
