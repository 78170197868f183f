/*
 * Pairs a View that receives a string code with a Presenter that adds an experience tab from a
 * string-to-string HashMap of fields.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter

import java.util.HashMap

interface EditingExperienceTabContract {
    interface View : IBaseView {
        fun showData(code: String)
    }

    interface Presenter : IPresenter<View> {
        fun addExperienceTab(map: HashMap<String, String>)
    }
}
