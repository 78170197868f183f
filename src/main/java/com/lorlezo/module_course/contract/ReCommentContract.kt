/*
 * Pairs a view with a presenter that adds nothing to IPresenter; the view takes the next course,
 * the home tab list and a reset of its time display.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.NextCourseBean

interface ReCommentContract {
    interface Presenter : IPresenter<View> {

    }

    interface View : IBaseView {
        fun resetTimeView()
        fun setNextCourseData(bean: NextCourseBean)
        fun setTabListData(tabs: MutableList<CourseHomeTabBean>)

    }
}
