/*
 * Pairs a view that refreshes with String data and exposes a Context with a presenter that loads
 * start data and moves on to main.
 */
package com.lorlezo.health.contract

import android.content.Context
import com.lorlezo.lib_common.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_common.base.interfaces.IPresenter

interface WelcomeContract {
    interface View : IBaseRefreshView<String> {
        fun getContext(): Context
    }

    interface Presenter : IPresenter<View> {
        fun goToMain()
        fun getStartData()
    }
}
