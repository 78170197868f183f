/*
 * Error handler for loading report tags: toasts the message WebManager.setThrowable builds, and
 * the view receives no tag list.
 */
package com.lorlezo.lib_comment.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.functions.Consumer

internal object GetReportTagListErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtils.showShort(WebManager.setThrowable(t))
    }

}
