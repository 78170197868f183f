/*
 * Error handler for posting a reply: shows a short toast with the text WebManager.setThrowable
 * produces from the failure.
 */
package com.lorlezo.lib_comment.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.functions.Consumer

internal object AddCommentErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtils.showShort(WebManager.setThrowable(t))
    }

}
