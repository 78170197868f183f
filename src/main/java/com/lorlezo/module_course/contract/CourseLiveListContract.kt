/*
 * Declares the presenter and view pair for a calendar-based live course list. findLiveList takes a
 * year, month and day, each nullable. showCalendarDate receives a map from String keys to
 * calendarview Calendar values, and every click handler takes a nullable ItemCourseLiveDate.
 */
package com.lorlezo.module_course.contract

import com.haibin.calendarview.Calendar
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import java.util.ArrayList
import java.util.HashMap

interface CourseLiveListContract {

    interface Presenter : IPresenter<View> {
        fun getLiveDateList()
        fun findLiveList(year: Int?, month: Int?, day: Int?)
        fun liveMakeClick(item: ItemCourseLiveDate?)
        fun addPraiseShare(item: ItemCourseLiveDate?)
        fun goCourseClick(item: ItemCourseLiveDate?)
    }

    interface View : IBaseView {
        fun getIsAll(): Boolean
        fun showUnlockingDialog(item: ItemCourseLiveDate?)
        fun closeDialogInUi(content: String)
        fun showLiveList(list: ArrayList<ItemCourseLiveDate>)
        fun adapterRefresh()
        fun showCalendarDate(map: HashMap<String, Calendar>)
    }

}
