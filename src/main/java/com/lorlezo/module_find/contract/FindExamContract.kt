/*
 * Declares the exam-list contract: a Presenter typed to the nested View, with list, refresh,
 * load-more and unlock requests, and a View offering setData plus a success callback for refresh,
 * load-more and unlock.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.FindExamData

interface FindExamContract {
    interface Presenter : IPresenter<View> {
        fun getExamList()

        fun refreshData()

        fun loadMoreData()

        fun unLock(exam_id: String, share_type: String)
    }

    interface View : IView {
        fun setData(list: ArrayList<FindExamData>)
        fun refreshSuccess()
        fun loadMoreSuccess()
        fun unLockSuccess()
    }
}
