/*
 * Declares an empty presenter and view pair for daily-practice notes; it only binds the presenter
 * type to this view.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface DailyPracticeNoteContract {
    interface Presenter : IPresenter<View> {
    }

    interface View : IView {
    }
}
