/*
 * Defines the view and presenter for experience comments. The view supplies getCommentType and
 * shows one list type through showCommentList. The presenter loads either a user's comments
 * through getMyExperienceComment(user_id) or collected ones through the argumentless
 * getCollExperienceComment. It also edits, deletes, digg, oppos, coll, posts and reports them.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.comment.MyExperienceCommentItemData
import com.lorlezo.lib_model.bean.comment.ReportItemBean

interface ExperienceCommentContract {
    interface View : IView {

        /**
         * Returned as a String, with no enum or constant here restricting its values.
         */
        fun getCommentType(): String

        fun refreshSuccess()
        fun loadMoreSuccess()
        //显示普通评论列表
        fun showCommentList(commentListData: List<MyExperienceCommentItemData>)

        fun setReportLableData(reportData: List<ReportItemBean>)

        fun showReportDialog()

        fun dismissDialog()
    }

    interface Presenter : IPresenter<View> {
        fun loadMoreData()
        fun refreshData()

        fun getMyExperienceComment(user_id: String)
        fun getCollExperienceComment()


        fun editComment(comment_id: String, content: String, img_url: String)

        fun uploadImg(comment_id: String, content: String, img_url: String)

        fun diggExperienceComment(comment_id: String)

        fun collExperienceComment(comment_id: String)

        fun opposExperienceComment(comment_id: String)

        fun deleteExperienceComment(comment_id: String)

        fun getReportTagList()

        /**
         * Matches addExperienceComment parameter for parameter, with img_url second and to_user_id
         * and comment_id last, which differs from the post signatures of the other contracts.
         */
        fun uploadImg(point_id: String,
                      img_url: String, content: String, province: String, city: String, xian: String,to_user_id:String,comment_id:String)

        fun addExperienceComment(point_id: String,
                      img_url: String, content: String, province: String, city: String, xian: String,to_user_id:String,comment_id:String)

        fun addCommentReport(comment_id: String, content: String, type: String, tags_id: String)

    }
}
