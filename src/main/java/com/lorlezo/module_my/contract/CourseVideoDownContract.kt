/*
 * Pairs a tabbed View, which takes titles together with their Fragments, a selected tab position
 * and an edit state, with a Presenter that handles tab selection and edit clicks for the current
 * tab.
 */
package com.lorlezo.module_my.contract

import android.content.Intent
import android.support.v4.app.Fragment

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

import java.util.ArrayList

interface CourseVideoDownContract {

    interface View : IView {
        fun setTabSelectedPosition(position: Int)
        fun setTitles(titles: Array<String>, fragmentList: ArrayList<Fragment>)
        fun getIntent(): Intent
        fun setEditState(isEdit: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun onTabSelect(position: Int)
        fun onEditClick(currentTab: Int)
    }
}
