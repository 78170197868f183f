/*
 * Declares the View and Presenter pair for comments keyed by faq_content_id. Most Presenter
 * operations take a HashMap<String, String> of request fields, and the two listing calls take
 * explicit paging arguments. The View has one callback per kind of outcome, most receiving a
 * single String, plus list callbacks for comment entries and report tags.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CommentListInfo
import com.lorlezo.lib_model.bean.Forum.ReportTagBean

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody

interface AnswerQuestionCommentContract {
    interface View : IBaseView {
        fun showData(list: ArrayList<CommentListInfo.ListBean>)
        fun showAddFaqComment(code:String)
        fun showDelFaqComment(code:String)
        fun showDigResult(code:String)
        fun showCollectResult(code:String)
        fun showOpResult(code:String)
        fun showAddReport(code:String)
        /**
         * Receives a url String, while uploadPics on the Presenter takes a list of multipart
         * parts.
         */
        fun showUploadPics(url:String)
        fun showReportTags(list: ArrayList<ReportTagBean.ListBean>)
    }

    interface Presenter : IPresenter<View> {
        fun addFaqComment(map: HashMap<String, String>)
        fun delFaqComment(map: HashMap<String, String>)
        fun editFaqComment(map: HashMap<String, String>)
        /**
         * Takes no faq_content_id, unlike getFaqCommentListInfo, and passes is_list as a String.
         */
        fun getFaqCommentInfoMe(page: Int, pageSize: Int, is_list: String)
        fun collectFaqComment(map: HashMap<String, String>)
        fun getFaqCommentListInfo(faq_content_id: String, page: Int, pageSize: Int, is_type: String)
        fun digFaqComment(map: HashMap<String, String>)
        fun opFaqComment(map: HashMap<String, String>)
        fun addReport(map: HashMap<String, String>)
        fun uploadPics(multipartBody: List<MultipartBody.Part>)
        fun getReportTagsList(map: HashMap<String, String>)
    }
}
