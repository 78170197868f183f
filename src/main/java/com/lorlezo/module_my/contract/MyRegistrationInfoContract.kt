/*
 * Binds a registration-info list view to a presenter that loads the list for setData and records a
 * read by id and uid.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.HealthRegInfoListData

import java.util.ArrayList

interface MyRegistrationInfoContract {
    interface View : IView {
        fun setData(mList: ArrayList<HealthRegInfoListData>)
    }

    interface Prsenter : IPresenter<View> {
        fun getRegistrationInfo()//获取注册信息列表

        fun addRead(id: String, uid: String)//增加阅读量

    }
}
