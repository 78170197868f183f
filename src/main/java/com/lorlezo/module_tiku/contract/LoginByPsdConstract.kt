/*
 * Pairs a password login. loginByPsd takes no arguments, so the phone and password come through
 * getPhone and getPsd, and the flow ends in loginSuccess.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter

interface LoginByPsdConstract {
    interface Preserent : IPresenter<View> {
        fun loginByPsd()
    }

    interface View : IBaseView {
        fun getPhone(): String
        fun getPsd(): String
        fun loginSuccess()
    }
}
