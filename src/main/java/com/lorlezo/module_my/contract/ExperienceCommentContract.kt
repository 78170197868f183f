/*
 * Binds an experience comment View to a Presenter typed to it: most Presenter requests take a
 * string HashMap of fields, and the View gets string result codes for several actions, ListBean
 * lists of comments or report tags, and an uploaded picture URL.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceCommentListInfo
import com.lorlezo.lib_model.bean.Forum.ReportTagBean

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody

interface ExperienceCommentContract {
    interface View : IBaseView {
        fun showData(list: ArrayList<ExperienceCommentListInfo.ListBean>)
        fun showAddFaqComment(code: String)
        fun showCollectResult(code: String)
        fun showOpResult(code: String)
        fun showDigResult(code: String)
        fun showDelFaqComment(code: String)
        fun showAddReport(code: String)
        fun showReportTags(list: ArrayList<ReportTagBean.ListBean>)
        fun showUploadPics(url: String)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Pages by page and pageSize, filtered by the author_id, experience_id and is_type
         * strings.
         */
        fun getFaqCommentListInfo(author_id: String, experience_id: String, page: Int, pageSize: Int, is_type: String)
        fun addFaqComment(map: HashMap<String, String>)
        fun collectFaqComment(map: HashMap<String, String>)
        fun opFaqComment(map: HashMap<String, String>)
        fun digFaqComment(map: HashMap<String, String>)
        fun editFaqComment(map: HashMap<String, String>)
        fun delFaqComment(map: HashMap<String, String>)
        fun getFaqCommentInfoMe(page: Int, pageSize: Int, is_list: String)
        fun addReport(map: HashMap<String, String>)
        fun getReportTagsList(map: HashMap<String, String>)
        /**
         * Uploads okhttp multipart parts; the View has showUploadPics, which takes a URL string.
         */
        fun uploadPics(multipartBody: List<MultipartBody.Part>)
    }
}
