/*
 * Defines the view and presenter for a question's comment list. The presenter fetches hot, new,
 * own and collected lists, edits, deletes and posts comments, and sends diggComment, opposComment,
 * collComment and report requests. Results come back through the view's callbacks. Its list
 * loaders take no question id, while the view exposes getQuestionId and isMyQuestionComment.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.ReportItemBean

interface CommentFragmentContract {
    /**
     * Unlike most sibling contracts, this View extends IBaseView rather than IView.
     */
    interface View : IBaseView {
        fun refreshSuccess()
        fun loadMoreSuccess()
        //显示普通评论列表
        fun showCommentList(commentListData: List<HotAndNewComment>)

        //显示收藏评论列表
        fun showCollCommetnList(commentListData: List<HotAndNewComment>)
        //设置举报标签数据
        fun setReportLableData(reportData: List<ReportItemBean>)

        fun showReportDialog()

        fun dismissDialog()

        fun editOrDeleteCommentSuccess()

        fun getQuestionId():String

        fun isMyQuestionComment():Boolean
    }

    interface Presenter : IPresenter<View> {
        fun loadMoreData()
        fun refreshData()

        fun getMyHotComment()

        fun getMyNewComment()

        fun getHotCommentList()

        fun getNewCommentList()

        fun getCollCommentList(isCollLoadMore: Boolean)

        /**
         * The three-argument uploadImg overload takes the same parameters, in the same order, as
         * this method.
         */
        fun editComment(comment_id: String, content: String, img_url: String)

        fun uploadImg(comment_id: String, content: String, img_url: String)

        fun collComment(commentID: String, user_id: String)

        fun opposComment(commentID: String)

        fun diggComment(commentID: String)

        fun deleteOperationComment(comment_id: String)

        fun getReportTagList()

        /**
         * Both uploadImg overloads take only Strings, so Kotlin tells them apart by argument count
         * alone. The nine parameters here match addComment in name and order.
         */
        fun uploadImg(
            question_id: String, comment_id: String, to_user_id: String,
            content: String, img_url: String, province: String, city: String, xian: String, user_id: String
        )

        fun addComment(
            question_id: String, comment_id: String, to_user_id: String,
            content: String, img_url: String, province: String, city: String, xian: String, user_id: String
        )

        fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String)
    }
}
