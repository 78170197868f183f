/*
 * Pairs a password change: the presenter gets the phone and code as arguments but takes the new
 * password and an Int type from the view, then calls toNext.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface ModifyUserPsdContract {
    interface Presenter : IPresenter<View> {
        fun modifyUserPsd(phone: String, code: String)
    }

    interface View : IView {
        fun getPsd(): String
        fun getType(): Int
        fun toNext()
    }
}
