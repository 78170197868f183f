/*
 * Defines the view and presenter for daily practice comments, covering hot, new, own and collected
 * lists plus edit, delete, digg, oppos, coll, posting and reporting. The view shows ordinary and
 * collected lists through separate callbacks and exposes getQuestionId and isMyQuestionComment.
 * Argumentless loaders such as getHotComment receive no topic id.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.lorlezo.lib_model.bean.tiku.DailyPracticeHotAndNewComment

interface DailyPracticeCommentContract {
    interface View : IView {
        fun refreshSuccess()
        fun loadMoreSuccess()
        //显示普通评论列表
        fun showCommentList(commentListData: List<DailyPracticeHotAndNewComment>)
        //显示收藏评论列表
        fun showCollCommetnList(commentListData: List<DailyPracticeHotAndNewComment>)

        fun setReportLableData(reportData: List<ReportItemBean>)

        fun showReportDialog()

        fun dismissDialog()

        fun editOrDeleteCommentSuccess()

        fun isMyQuestionComment(): Boolean

        fun getQuestionId(): String
    }

    interface Presenter : IPresenter<View> {
        fun loadMoreData()
        fun refreshData()

        fun getMyNewComment()

        fun getNewComment()

        fun getMyHotComment()

        fun getHotComment()

        /**
         * This is the only list loader that takes a flag, isCollLoadMore, and the collected
         * results have their own view callback, showCollCommetnList.
         */
        fun getCollComment(isCollLoadMore: Boolean)

        fun editDailyPracticeComment(comment_id: String, content: String, img_url: String)

        fun uploadImg(comment_id: String, content: String, img_url: String)

        fun diggDailyPracticeComment(comment_id: String)

        fun opposDailyPracticeComment(comment_id: String)

        fun collDailyPracticeComment(comment_id: String)

        fun deleteDailyPracticeComment(comment_id: String)

        fun getReportTagList()

        /**
         * Unlike the argumentless loaders, these two take topic_id and is_type explicitly.
         */
        fun getDailyPracticeQuestionComment(topic_id: String, is_type: String)

        fun getMyDailyPracticeQuestionComment(topic_id: String, is_type: String)

        fun uploadImg(point_id: String, comment_id: String, to_user_id: String, content: String, province: String, city: String, xian: String, img_url: String)

        /**
         * Here img_url is fifth and user_id is added, while the eight-argument uploadImg puts
         * img_url last, so forwarding between them needs reordering. Every parameter is a String,
         * so a misordered call still compiles.
         */
        fun addDailyPracticeComment(topic_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String)

        fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String)
    }
}
