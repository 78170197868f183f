/*
 * Defines the view and presenter for exam point comments. Unlike the sibling contracts, the
 * presenter calls name the exam point explicitly through pointId or exam_point_id. Lists reach the
 * view as mutable ArrayList values through setCommentData and setCollCommentData. The view reports
 * its source with isFromMyExamPointComment and exposes no dialog callbacks.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.comment.ExamPointHotAndNewComment
import com.lorlezo.lib_model.bean.comment.ReportItemBean

interface ExamPointCommentContract {
    interface View : IView {

        fun refreshSuccess()

        fun loadMoreSuccess()

        //显示普通评论列表
        fun setCommentData(mList: ArrayList<ExamPointHotAndNewComment>)

        //显示收藏评论列表
        fun setCollCommentData(mList: ArrayList<ExamPointHotAndNewComment>)

        fun isFromMyExamPointComment(): Boolean

        fun setReportLableData(reportData: List<ReportItemBean>)

        fun editOrDeleteCommentSuccess()
    }

    interface Presenter : IPresenter<View> {

        fun loadMoreData(exam_point_id: String)
        fun refreshData(exam_point_id: String)

        fun getMyHotComment(pointId: String)

        fun getMyNewComment(pointId: String)

        fun getHotComment(pointId: String)

        fun getNewComment(pointId: String)

        /**
         * The trailing comma after collIsLoadMore is valid Kotlin syntax and declares no further
         * parameter.
         */
        fun getCollComment(pointId: String, collIsLoadMore: Boolean, )

        fun coll(commentID: String, pointId: String)

        fun oppos(commentID: String)

        fun digg(commentID: String)

        fun deleteExamPointComment(comment_id:String, exam_point_id: String)

        fun editComment(comment_id: String, content: String, img_url: String, exam_point_id: String)

        /**
         * Mirrors the four parameters of editComment in the same order.
         */
        fun uploadImg(comment_id: String, content: String, img_url: String, exam_point_id: String)

        fun getReport()

        /**
         * Positions two to eight match addComment and replyComment. isReplyComment is the only
         * Boolean and sits last, after exam_point_id.
         */
        fun uploadImg(pointId: String, comment_id: String, to_user_id: String,
                      content: String, province: String, city: String, xian: String, img_url: String, exam_point_id: String, isReplyComment:Boolean)

        /**
         * addComment and replyComment have identical parameter lists, so only the method name
         * tells the two requests apart.
         */
        fun addComment(point_id:String, comment_id: String, to_user_id: String,
                       content: String, province: String, city: String, xian: String, img_url: String)

        fun addReport(comment_id: String, content: String, type: String, tags_id: String)
        fun replyComment(point_id: String, comment_id: String, to_user_id: String, content: String, province: String, city: String, xian: String, img_url: String)

    }
}
