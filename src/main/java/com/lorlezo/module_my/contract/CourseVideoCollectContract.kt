/*
 * Builds on LceView and LcePresenter for ItemCollectVideo items, adding an edit toggle, a
 * cancel-success callback and a request that cancels collection for videos given as a list of
 * strings.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.lorlezo.lib_common.base.interfaces.LcePresenter
import com.lorlezo.lib_common.base.interfaces.LceView
import com.lorlezo.lib_model.bean.course.ItemCollectVideo

import java.util.ArrayList

interface CourseVideoCollectContract {
    interface View : LceView<ItemCollectVideo> {
        fun showEdit(isShow: Boolean)

        fun cancelSuccess()

        fun getIntent(): Intent
    }

    interface Presenter : LcePresenter<View> {
        fun onEditClick()

        fun cancelVideoCollect(videoList: ArrayList<String>)
    }
}
