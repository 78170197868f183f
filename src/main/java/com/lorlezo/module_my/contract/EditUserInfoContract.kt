/*
 * Binds a user-info editing View to a Presenter typed to it that sends one modify request per
 * profile field, fetches school data and runs verification codes; the View supplies the nickname
 * and receives a VerifyCodeData dialog, SchoolData and success callbacks.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.login.SchoolData
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface EditUserInfoContract {
    interface View : IView {
        fun getUserNickName(): String
        fun showVerifyDialog(mVerifyData: VerifyCodeData)
        fun modifySuccess()
        fun setSchoolData(schoolData: SchoolData)
        fun modifyUserIconSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun modifyUserIcon(filePath: String)
        /**
         * The nickname is not a parameter here; the View exposes it through getUserNickName.
         */
        fun modifyUserNick()
        fun getVerifyCode()
        fun getMsgCode(code: String)
        fun modifyUserPsd(code: String, psd: String)
        fun modifyUserPostgraduateTime(time: String)
        fun modifyUserMajor(id: String, name: String)
        fun modifyUserColleges(id: String, name: String)
        fun modifyUserPostgraduateMajor(id: String, name: String)
        fun modifyUserPostgraduate(id: String, name: String)
        fun getSchoolData()
    }
}
