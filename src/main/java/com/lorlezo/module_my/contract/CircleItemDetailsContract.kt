/*
 * Declares the View and Presenter pair for a single circle and its comments. Requests reach the
 * Presenter as HashMap<String, String> fields, paged list calls or multipart picture parts, and
 * each outcome arrives at a View callback, mostly as a String code. Two calls, getCircleIcon and
 * circleComment, carry an extra type String, which the matching View callbacks showDataIcon and
 * showDataComment also receive.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean
import com.lorlezo.lib_model.bean.Forum.ReportTagBean

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody

interface CircleItemDetailsContract {
    interface View : IBaseView {
        fun showData(list: ArrayList<CircleCommentBean>)
        fun showDataIcon(code:String,type:String)
        fun showDataComment(code:String, type: String)
        fun showDataPushComment(code: String)
        fun showDelFaqComment(code: String)
        fun showAddReport(code: String)
        fun showUploadPics(url: String)
        fun showReportTags(list: ArrayList<ReportTagBean.ListBean>)
    }

    interface Presenter : IPresenter<View> {
        fun editFaqComment(map: HashMap<String, String>)
        fun getMyComment(circle_id: String, page: Int, pageSize: Int, author_id: String, is_my: String, look_user_id: String)
        /**
         * A shorter paging call than getMyComment, with no author or viewer ids.
         */
        fun getComment(circle_id:String,page:Int,pageSize: Int,is_list:String)
        fun pushCircleComment(map: HashMap<String, String>)
        fun delFaqComment(map: HashMap<String, String>)
        fun circleComment(map: HashMap<String, String>,type: String)
        fun addReport(map: HashMap<String, String>)
        fun uploadCirclePics(multipartBody: List<MultipartBody.Part>)
        fun getReportTagsList(map: HashMap<String, String>)
        fun getCircleIcon(map: HashMap<String, String>,type: String)
    }
}
