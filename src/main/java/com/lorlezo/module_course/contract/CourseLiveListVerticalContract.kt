/*
 * Declares a vertical variant of the live list contract. It keeps the same click handlers on a
 * nullable ItemCourseLiveDate, but loads through a parameterless getData and shows the result as
 * ItemCourseLiveSection groups instead of a flat list with calendar marks.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection
import java.util.ArrayList

interface CourseLiveListVerticalContract {

    interface Presenter : IPresenter<View> {
        fun getData()
        fun liveMakeClick(item: ItemCourseLiveDate?)
        fun addPraiseShare(item: ItemCourseLiveDate?)
        fun goCourseClick(item: ItemCourseLiveDate?)
    }

    interface View : IBaseView {
        fun getIsAll(): Boolean
        fun showUnlockingDialog(item: ItemCourseLiveDate?)
        fun closeDialogInUi(content: String)
        fun showData(sectionList: ArrayList<ItemCourseLiveSection>)
        fun adapterRefresh()
    }

}
