/*
 * Declares three presenter loaders, for subject collections, the exam point list and exam point
 * collections, and one view callback that receives exam point chapter data as an ArrayList.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData

/**
 * 知识点收藏
 */
interface TikuCollContract {
    interface View : IView {
        fun setExamPointData(mList: ArrayList<ExamPointChapterListData>)
    }

    interface Presenter : IPresenter<View> {
        fun getTikuSubjectColl()
        fun getTikuExamPointList()
        fun getExamPointColl()
    }
}
