/*
 * Backs a comment thread screen: the presenter loads a comment's replies page by page and sends
 * add, op, edit, delete, dig, collect and report requests, each built from a string map. The view
 * receives most outcomes as a code string, and the thread itself as a CircleCommentBean.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean
import com.lorlezo.lib_model.bean.Forum.ReportTagBean

import java.util.ArrayList
import java.util.HashMap

interface ReCircleCommentContract {
    interface View : IBaseView {
        fun showAddFaqComment(code: String)
        fun showData(mCommentToMyBean: CircleCommentBean)
        fun showOpResult(code: String)
        fun showDigResult(code: String)
        fun showCollectResult(code: String)
        fun showDelFaqComment(code: String)
        fun showReportTags(list: ArrayList<ReportTagBean.ListBean>)
        fun showAddReport(code: String)
    }

    interface Presenter : IPresenter<View> {
        /**
         * The thread is addressed by comment_id, with explicit page and pageSize arguments.
         */
        fun getCommentIdListInfo(
            comment_id: String,
            page: Int,
            pageSize: Int
        )
        fun addFaqComment(map: java.util.HashMap<String, String>)
        fun opFaqComment(map: java.util.HashMap<String, String>)
        fun editFaqComment(map: java.util.HashMap<String, String>)
        fun delFaqComment(map: java.util.HashMap<String, String>)
        fun digFaqComment(map: java.util.HashMap<String, String>)
        fun collectFaqComment(map: java.util.HashMap<String, String>)
        fun addReport(map: java.util.HashMap<String, String>)
        /**
         * Uses the imported HashMap, the same java.util.HashMap type the other methods spell out
         * in full.
         */
        fun getReportTagsList(map: HashMap<String, String>)
    }
}
