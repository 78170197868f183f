/*
 * Pairs the SMS-code login. The presenter methods take at most the entered verify code, and the
 * phone, SMS code and agreement selection are read from the view, which answers with a verify
 * dialog, loginSuccess or toNext.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface LoginContract {
    interface Presenter : IPresenter<View> {
        fun getVerifyCode()
        fun getMsgVerifyCode(verifyCode: String)
        fun toLogin()
    }

    interface View : IBaseView {
        fun getPhone(): String
        fun getMsgVerifyCode(): String
        fun loginSuccess()
        fun showVerifyDialog(verifyData: VerifyCodeData)
        fun isSelectUserAgreement():Boolean
        fun toNext()
    }
}
