/*
 * Pairs a tabbed View that takes titles with Fragments and an edit flag with a Presenter told of
 * tab selection and edit clicks by tab index.
 */
package com.lorlezo.module_my.contract

import android.support.v4.app.Fragment

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

import java.util.ArrayList

interface CourseCollectContract {
    /**
     * Unlike CourseAudioDownContract, this View has no getIntent or setTabSelectedPosition.
     */
    interface View : IView {
        fun setTitles(titles: Array<String>, fragments: ArrayList<Fragment>)
        fun setEditState(isEdit: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun onTabSelect(position: Int)
        fun onEditClick(currentTab: Int)
    }
}
