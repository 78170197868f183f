/*
 * Defines the view and presenter for examination point comments. The view supplies getCommentType
 * and shows one list through showCommentList. The presenter loads comments by point_id and
 * is_type, by user_id, or as a collected list with no argument. It also edits, deletes, digg,
 * oppos, coll, replies, posts, reports and fetches point info.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.comment.ExaminationPoinCommentItemBean
import com.lorlezo.lib_model.bean.comment.ReportItemBean

interface MyExaminationPointCommentContract {
    interface View : IView {

        fun getCommentType(): String

        fun refreshSuccess()
        fun loadMoreSuccess()
        //显示普通评论列表
        fun showCommentList(commentList: List<ExaminationPoinCommentItemBean>)

        fun setReportLableData(reportData: List<ReportItemBean>)

        fun editOrDeleteCommentSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun loadMoreData()
        fun refreshData()

        fun getExaminationPointCommentList(point_id: String, is_type: String)
        fun getMyExaminationPointComment(user_id: String)
        fun getCollExamPointComment()


        fun editComment(comment_id: String, content: String, img_url: String)

        /**
         * Mirrors the three parameters of editComment, and Kotlin separates this overload from the
         * eight-argument one by count alone.
         */
        fun uploadImg(comment_id: String, content: String, img_url: String)

        fun diggExaminationPointComment(comment_id: String)

        fun collExaminationPointComment(comment_id: String)

        fun opposExaminationPointComment(comment_id: String)

        fun deleteExaminationPointComment(comment_id: String)

        fun getReportTagList()

        /**
         * Matches replyExaminationPointComment in name and order, whereas
         * addExaminationPointComment puts img_url second and lacks comment_id and to_user_id.
         */
        fun uploadImg(point_id: String, comment_id: String, to_user_id: String,
                      content: String, province: String, city: String, xian: String, img_url: String)

        /**
         * isNight is a String, not a Boolean, as in ExamPointReplyCommentContract.
         */
        fun getPointInfo(isNight: String,pointId: String)

        fun replyExaminationPointComment(point_id: String, comment_id: String, to_user_id: String, content: String, province: String, city: String, xian: String, img_url: String)

        fun addExaminationPointComment(point_id: String,
                                 img_url: String, content: String, province: String, city: String, xian: String)


        fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String)

    }
}
