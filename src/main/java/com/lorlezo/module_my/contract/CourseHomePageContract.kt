/*
 * Binds a course page View to a Presenter typed to it: the Presenter takes list, hide, top, share
 * and navigation requests on ItemGratisClassBean items, and the View refreshes, shows the list or
 * an empty layout, closes a dialog and toggles a tips animation.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean

import java.util.ArrayList

interface CourseHomePageContract {
    interface View : IBaseView {
        fun refreshData()
        fun showGratisClassList(itemBeans: ArrayList<ItemGratisClassBean>)
        fun showNoCourseLayout()
        fun closeDialogInUi(content:String)
        fun showCourseTipsAnim()
        fun hideCourseTipsAnim()
    }
    interface Presenter : IPresenter<View> {
        fun getGratisClassList()
        fun addHide(itemBean: ItemGratisClassBean)
        fun addTop(itemBean: ItemGratisClassBean)
        /**
         * Unlike addHide and addTop, make, toDetails and toLive accept a null item, so their
         * callers may pass none.
         */
        fun make(itemBean: ItemGratisClassBean?)
        fun getHaveLive()
        fun shareSuccess()
        fun toDetails(itemBean: ItemGratisClassBean?)
        fun toLive(itemBean: ItemGratisClassBean?)
    }
}
