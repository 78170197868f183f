/*
 * Pairs a View that takes SystemMessageData lists through setSysMsg or moreSysMsg, plus load-more
 * and refresh completion callbacks, with a Presenter offering getSystemMessage and
 * getMoreSystemMessage.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.SystemMessageData

import java.util.ArrayList

interface MessageContract {
    interface View : IBaseView {
        fun setSysMsg(msgLis: ArrayList<SystemMessageData>)
        fun moreSysMsg(msgLis: ArrayList<SystemMessageData>)
        fun loadMoreFinish()
        fun hideRefreshLayout()
    }

    interface Presenter : IPresenter<View> {
        fun getSystemMessage()
        fun getMoreSystemMessage()
    }
}
