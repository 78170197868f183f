/*
 * Pairs note writing: getNote takes no arguments, so the presenter reads the target id through
 * getTopId.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface TestCenterWriteNoteContract {
    interface Presenter : IPresenter<View> {
        fun getNote()
    }

    interface View : IView {
        fun getTopId(): String
    }

}
