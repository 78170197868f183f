/*
 * Error handler for the image upload that comes before a reply: toasts the WebManager.setThrowable
 * message, and no reply is then posted.
 */
package com.lorlezo.lib_comment.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.functions.Consumer

internal object UploadImgAddCommentErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtils.showShort(WebManager.setThrowable(t))
    }

}
