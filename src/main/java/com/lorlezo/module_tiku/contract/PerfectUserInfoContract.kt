/*
 * Groups the user-info contract in a class that has no members of its own. editUserInfo takes no
 * arguments, so school, major, time and type all come from the view getters, and getSchoolData
 * answers through setSchoolData.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.SchoolData

class PerfectUserInfoContract {
    interface Presenter : IPresenter<View> {
        fun editUserInfo()
        fun getSchoolData()

    }

    interface View : IBaseView {
        fun setSchoolData(schoolList: SchoolData)
        fun loginSuccess()
        fun getSchoolId(): String
        fun getSchool():String
        fun getMajorId():String
        fun getMajor():String
        fun getTime():String
        fun getType():String
    }

}
