/*
 * Pairs a feedback View, which supplies the typed content and receives a success message, with a
 * Presenter whose send takes no argument.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView

interface FeedBackContract {
    interface View : IView {
        fun sendSuccess(message: String)
        fun getFeedBackContent(): String
    }

    interface Presenter : IPresenter<View> {
        fun send()
    }
}
