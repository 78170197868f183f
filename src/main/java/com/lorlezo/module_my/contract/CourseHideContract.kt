/*
 * Pairs a View that shows an ItemGratisClassBean list, or a no-course layout when there is none,
 * with a Presenter typed to that View that loads the list and cancels hiding one item.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean

import java.util.ArrayList

interface CourseHideContract {
    interface View : IBaseView {
        fun showGratisClassList(itemBeans: ArrayList<ItemGratisClassBean>)
        fun showNoCourseLayout()
    }
    interface Presenter : IPresenter<View> {
        fun getGratisClassList()
        fun cancelHide(itemBean: ItemGratisClassBean)
    }
}
