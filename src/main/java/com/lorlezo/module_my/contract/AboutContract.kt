/*
 * Pairs a View that receives an AboutData through setData with a Presenter, bound to that View,
 * whose getAbout takes no arguments.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.personal.AboutData

class AboutContract {
    interface View: IView{
         fun setData(about: AboutData)

    }
    interface Presenter: IPresenter<View> {
        fun getAbout()
    }
}
