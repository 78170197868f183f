/*
 * Pairs a home-page view with its presenter: the presenter's update and countdown requests report
 * back through the view's two callbacks.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.App.UpdateAppBean
import com.lorlezo.lib_model.bean.personal.TimeDownData

interface MyHomePageContract {
    interface View : IBaseView {
        /**
         * updateBean is nullable, so the view must handle a missing bean.
         */
        fun showUpdateApp(
            updateBean: UpdateAppBean?,
            canClose: Boolean
        )
        fun setUnloginTime(data: TimeDownData)
    }

    interface Presenter : IPresenter<View> {
        fun getYearBeginTime(): Long
        fun getUpdateVersion()
        fun getUnLoginTimeDown()
    }
}
