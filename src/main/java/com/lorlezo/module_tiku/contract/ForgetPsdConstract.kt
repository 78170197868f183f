/*
 * Pairs the forgot-password flow. The presenter methods take no phone argument, so implementations
 * read input through getPhone and getMsgCode, and results come back as a verify dialog or a toNext
 * step.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface ForgetPsdConstract {
    interface Presenter : IPresenter<View> {
        fun getVerifyCode()
        fun getMsgVerifyCode(verifyCode: String)
        fun checkMobile()
    }

    interface View : IView {
        fun getPhone(): String
        fun getMsgCode(): String
        fun showVerifyDialog(verifyData: VerifyCodeData)
        fun toNext()
    }
}
