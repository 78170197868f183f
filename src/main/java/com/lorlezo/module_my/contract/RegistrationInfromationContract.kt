/*
 * A class used as a namespace for a registration form screen: the presenter loads existing info,
 * submits or adds entries built from the form strings and handles back navigation. The view shows
 * dialogs, year and city options and results.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.HealthRegInfoCity

import java.util.ArrayList

class RegistrationInfromationContract {
    interface View :IView{
        fun showDialog(content:String)
        fun back()
        fun submitSuccess()
        fun showRegInfo(userName: String,id_card: String,examTime: String,provinceName: String)
        fun showYearData(yearList: ArrayList<String>)
        fun showCityData(mList: ArrayList<HealthRegInfoCity>)
    }
    interface Presenter :IPresenter<View>{
        /**
         * Takes the same four form fields as submit, plus isEdit.
         */
        fun back(isEdit:Boolean,userName: String,idCard: String,examTime: String,examAddress: String)
        fun submit(userName: String,idCard: String,examTime: String,examAddress: String)
        fun getHealthRegInfo()
        fun addRegInfo(userName: String,idCard: String,examTime: String,examAddress: String,orderid:String,examAddressId:String)
    }
}
