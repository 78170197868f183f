/*
 * Defines the splash screen's view/presenter pair: the view supplies a Context, receives the
 * review result string and a start image, and the presenter drives those calls.
 */
package com.lorlezo.xiyizyys.contract

import android.content.Context

import com.lorlezo.lib_common.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.App.StartImages

interface SplashContract {
    interface View : IBaseRefreshView<String> {
        fun getContext():Context
        fun getExamine(data: String)
        fun showBg(img: StartImages)

    }

    interface Presenter : IPresenter<SplashContract.View> {
        fun toExamine()
        fun goToMain()
        fun getStartData()
    }
}
