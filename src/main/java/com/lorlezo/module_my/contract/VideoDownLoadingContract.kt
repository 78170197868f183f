/*
 * Pairs an edit-click handler on the presenter with a view that shows or hides editing, hands over
 * its Intent and reports whether it has data.
 */
package com.lorlezo.module_my.contract

import android.content.Intent
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface VideoDownLoadingContract {
    interface Presenter : IPresenter<View> {
        fun onEditClick()
    }

    interface View : IView {
        fun showEdit(isShow: Boolean)
        fun getIntent(): Intent
        fun getHaveData(): Boolean
    }
}
