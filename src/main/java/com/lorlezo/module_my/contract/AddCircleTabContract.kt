/*
 * Pairs a View whose showData takes a single String with a Presenter, bound to that View, that
 * accepts a String-to-String HashMap.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter

import java.util.HashMap

interface AddCircleTabContract {
    interface View : IBaseView {
        fun showData(code:String)
    }

    interface Presenter : IPresenter<View> {
        fun addCircleCateRecord(map:HashMap<String, String>)
    }
}
