/*
 * Pairs an exam list screen that pages: getExamList, refreshData and loadMoreData deliver data
 * through setData, with refreshSuccess and loadMoreSuccess as completion signals. unLock takes an
 * exam_id and share_type and answers through unLockSuccess.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.FindExamData
import java.util.ArrayList

interface HomeExamTestContract {
    interface Presenter : IPresenter<View> {
        fun getExamList()
        fun refreshData()
        fun loadMoreData()
        fun unLock(exam_id: String, share_type: String)
    }

    interface View : IView {
        fun refreshSuccess()
        fun loadMoreSuccess()
        fun setData(list: ArrayList<FindExamData>)
        fun unLockSuccess()
    }
}
