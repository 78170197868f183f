/*
 * Declares the View and Presenter pair for comments in a circle. The Presenter takes
 * HashMap<String, String> fields for editing, posting, deleting, dig, op and report actions, a
 * six-argument getMyComment for paging, and multipart parts for picture uploads. The View gets a
 * CircleCommentBean list, report tags, a url String and one String callback per action.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean
import com.lorlezo.lib_model.bean.Forum.ReportTagBean

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody

interface CircleCommentContract {
    interface View : IBaseView {
        fun showData(list: ArrayList<CircleCommentBean>)
        fun showOpResult(code: String)
        fun showDataPushComment(code: String)
        fun showDigResult(code: String)
        fun showDelFaqComment(code: String)
        fun showAddReport(code: String)
        fun showUploadPics(url: String)
        fun showReportTags(list: ArrayList<ReportTagBean.ListBean>)
    }

    interface Presenter : IPresenter<View> {
        fun editFaqComment(map: HashMap<String, String>)
        /**
         * Ids and flags are Strings; only page and pageSize are Int.
         */
        fun getMyComment(circle_id: String, page: Int, pageSize: Int, author_id: String, is_my: String, look_user_id: String)
        fun pushCircleComment(map: HashMap<String, String>)
        fun opFaqComment(map: HashMap<String, String>)
        fun digFaqComment(map: HashMap<String, String>)
        fun delFaqComment(map: HashMap<String, String>)
        fun addReport(map: HashMap<String, String>)
        fun uploadCirclePics(multipartBody: List<MultipartBody.Part>)
        fun getReportTagsList(map: HashMap<String, String>)
    }
}
