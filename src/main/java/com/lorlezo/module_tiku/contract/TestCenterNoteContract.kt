/*
 * Pairs a note screen whose presenter declares nothing of its own. The view exposes the search
 * text and a night-mode flag, both typed as String.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface TestCenterNoteContract {
    interface Presenter : IPresenter<View> {
    }

    interface View : IView {
        fun getSearchContent(): String
        fun isNightMode():String
    }

}
