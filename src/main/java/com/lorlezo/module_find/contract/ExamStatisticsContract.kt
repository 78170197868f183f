/*
 * Pairs an exam-statistics Presenter, typed to the nested View, whose one request takes an exam id
 * and type, with a View taking StatisticsData.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.StatisticsData

interface ExamStatisticsContract {
    interface Presenter : IPresenter<View> {
        fun getStatisticsData(exam_id: String, type: String)
    }
    interface View : IView {
        fun setStatisticsData(data: StatisticsData)
    }

}
