/*
 * Pairs a View that toggles edit mode and exposes its Intent with a Presenter that reacts to
 * onEditClick.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface AudioDownLoadingContract {
    interface View : IView {
        fun showEdit(isShow: Boolean)
        fun getIntent(): Intent
    }

    interface Presenter : IPresenter<View> {
        fun onEditClick()
    }
}
