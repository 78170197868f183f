/*
 * Declares the presenter and view pair for a public course list of ItemFreeOrBoutiqueCourse
 * entries. Each click handler takes a nullable item, but addPraiseShare requires a non-null one,
 * so a caller holding a nullable item must check it first. The View shows the list, refreshes the
 * adapter, opens the unlocking dialog and closes dialogs with a content message.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse

interface CoursePublicContract {
    interface Presenter : IPresenter<View> {
        //        获取公开课列表
        fun getPublicCourseList()

        //        订阅
        fun liveMakeClick(item: ItemFreeOrBoutiqueCourse?)

        //        点击item 底部
        fun onItemBottomClick(item: ItemFreeOrBoutiqueCourse?)

        //        点击item 顶部
        fun onItemTopClick(item: ItemFreeOrBoutiqueCourse?)

        //        点亮 分享
        fun onOrderBottomClick(item: ItemFreeOrBoutiqueCourse?)

        fun addPraiseShare(item: ItemFreeOrBoutiqueCourse)
    }

    interface View : IBaseView {
        fun showPublicCourseList(list: MutableList<ItemFreeOrBoutiqueCourse>)
        fun adapterRefresh()
        fun showUnlockingDialog(item: ItemFreeOrBoutiqueCourse?)
        fun closeDialogInUi(content: String)
    }

}
