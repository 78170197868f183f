/*
 * Declares an empty presenter and view pair for a notes screen, binding the presenter type to an
 * IBaseView.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter

interface TiKuMyNotesContract {
    interface Presenter : IPresenter<View> {

    }

    interface View : IBaseView {

    }
}
