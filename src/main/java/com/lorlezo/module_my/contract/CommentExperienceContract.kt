/*
 * Declares the View and Presenter pair for a comment_id thread, with the same members as
 * CommentAnswerQuestionContract. The thread comes back as a BaseObjectDto of CommentToMyBean.
 * Actions go through HashMap<String, String> fields or multipart parts, and most actions report to
 * a String callback on the View.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CommentToMyBean
import com.lorlezo.lib_model.bean.Forum.ReportTagBean

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody

interface CommentExperienceContract {
    interface View : IBaseView {
        fun showData(mCommentToMyBean: BaseObjectDto<CommentToMyBean>)
        fun showCollectResult(code: String)
        fun showOpResult(code: String)
        fun showDigResult(code: String)
        fun showDelFaqComment(code: String)
        fun showAddReport(code: String)
        fun showUploadPics(url: String)
        /**
         * Report tags arrive as an ArrayList of ReportTagBean.ListBean.
         */
        fun showReportTags(list: ArrayList<ReportTagBean.ListBean>)
        fun showAddFaqComment(code: String)
    }

    interface Presenter : IPresenter<View> {
        fun getCommentIdListInfo(comment_id: String, page: Int, pageSize: Int)
        fun opFaqComment(map: HashMap<String, String>)
        fun digFaqComment(map: HashMap<String, String>)
        fun delFaqComment(map: HashMap<String, String>)
        fun collectFaqComment(map: HashMap<String, String>)
        fun addReport(map: HashMap<String, String>)
        fun uploadPics(multipartBody: List<MultipartBody.Part>)
        fun getReportTagsList(map: HashMap<String, String>)
        /**
         * editFaqComment has no callback of its own in this View.
         */
        fun editFaqComment(map: HashMap<String, String>)
        fun addFaqComment(map: HashMap<String, String>)
    }
}
