/*
 * Defines the view and presenter for the user's own or collected daily practice comments. The view
 * reports getFromType and shows one list through showCommentList. It also declares click handlers:
 * onCollClick with a position, and onDiggClick and onOpposClick without one. Loading takes
 * look_user_id and user_id, or topic_id for collected comments.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.comment.ReportItemBean
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionCommentItem

/**
 * Declared as a class rather than an interface, so it can be instantiated, though View and
 * Presenter nest inside it just as in the sibling contracts.
 */
class MyDailyPracticeCommentContract {
    interface View : IView {
        fun refreshSuccess()
        fun loadMoreSuccess()

        fun getFromType(): String

        //显示普通评论列表
        fun showCommentList(commentList: List<DailyPracticeQuestionCommentItem>)

        fun setReportLableData(reportData: List<ReportItemBean>)

        fun onCollClick(comment_id: String, position: Int)

        fun onDiggClick(comment_id: String)

        fun onOpposClick(comment_id: String)

        fun editOrDeleteCommentSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun loadMoreData()
        fun refreshData()

        fun getMyDailyPracticeComment(look_user_id: String, user_id: String)
        fun getMyCollDailyPracticeComment(topic_id: String)

        fun editDailyPracticeComment(comment_id: String, content: String, img_url: String)

        fun uploadImg(comment_id: String, content: String, img_url: String)

        fun diggDailyPracticeComment(comment_id: String)

        fun opposDailyPracticeComment(comment_id: String)

        fun collDailyPracticeComment(comment_id: String)

        fun deleteDailyPracticeComment(comment_id: String)

        fun getReportTagList()

        fun uploadImg(point_id: String, comment_id: String, to_user_id: String,
                      content: String, province: String, city: String, xian: String, img_url: String)

        /**
         * Here img_url is fifth and user_id is added, while the eight-argument uploadImg lists
         * img_url last. All parameters are Strings, so a misordered call still compiles.
         */
        fun addDailyPracticeComment(topic_id: String, comment_id: String, to_user_id: String,
                                    content: String, img_url: String, province: String, city: String, xian: String, user_id: String)

        fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String)

        fun getDailyDetailInfo(questionID: String)

    }
}
