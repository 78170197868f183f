/*
 * Declares a test view that shows an Int and exposes its launching Intent, plus a presenter with a
 * data request.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter

interface TestAContract {
    interface View: IBaseView {
        fun showTest(a:Int)
        fun getInstent(): Intent
        fun aaa()
    }

    interface Presenter: IPresenter<View> {
        fun getData()
        fun bbb()
    }
}
