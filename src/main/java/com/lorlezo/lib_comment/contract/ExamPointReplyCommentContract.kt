/*
 * Defines the view and presenter for an exam point comment and its replies. The view receives the
 * parent through setData and the replies through setReplyData, and it supplies getCommentID and
 * getUserID. getAllComment and the paging calls take no arguments. Compared with the course reply
 * contract, it adds collComment and getPointInfo.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.comment.ExamPointReplyCommentData
import com.lorlezo.lib_model.bean.comment.ExamPointReplyCommentItemData
import com.lorlezo.lib_model.bean.comment.ReportItemBean

interface ExamPointReplyCommentContract {
    interface View : IView {
        fun refreshSuccess()
        fun loadMoreSuccess()
        //显示普通评论列表
        fun setData(mData: ExamPointReplyCommentData)
        fun setReplyData(mList: ArrayList<ExamPointReplyCommentItemData>)

        fun setReportLableData(list: List<ReportItemBean>)

        fun dismissDialog()

        fun getCommentID(): String

        fun getUserID(): String
    }

    interface Presenter : IPresenter<View> {
        fun loadMoreData()
        fun refreshData()

        fun getAllComment()

        fun editComment(comment_id: String, content: String, img_url: String)

        fun uploadImg(comment_id: String, content: String, img_url: String)

        fun diggComment(comment_id: String)

        fun collComment(comment_id: String)

        fun opposComment(comment_id: String)

        fun deleteOperationComment(comment_id: String)

        fun getReportTagList()

        /**
         * Takes the same eight Strings in the same order as replyComment, whereas addComment puts
         * img_url second and drops comment_id and to_user_id.
         */
        fun uploadImg(point_id: String, comment_id: String, to_user_id: String,
                      content: String, province: String, city: String, xian: String, img_url: String)

        fun replyComment(point_id: String, comment_id: String, to_user_id: String, content: String, province: String, city: String, xian: String, img_url: String)

        fun addComment(point_id: String, img_url: String,
                       content: String, province: String, city: String, xian: String)

        fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String)

        /**
         * isNight is typed String rather than Boolean, matching getPointInfo in
         * MyExaminationPointCommentContract.
         */
        fun getPointInfo(isNight:String, pointId: String)
    }
}
