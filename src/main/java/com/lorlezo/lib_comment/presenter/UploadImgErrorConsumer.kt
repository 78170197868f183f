/*
 * Error handler for the image upload before an edit: logs the throwable at debug level, then
 * toasts the message WebManager.setThrowable builds; no edit follows.
 */
package com.lorlezo.lib_comment.presenter

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.functions.Consumer

internal object UploadImgErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LogUtils.d(" 上传图片失败了 ---------->$t")
        ToastUtils.showShort(WebManager.setThrowable(t))
    }

}
