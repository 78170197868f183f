/*
 * Success handler for submitting a comment report: ignores the response body and shows a fixed
 * short toast confirming the report.
 */
package com.lorlezo.lib_comment.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.bean.BaseListObjectDto

import io.reactivex.functions.Consumer

internal object AddCommentReportSuccessConsumer : Consumer<BaseListObjectDto<Any>> {
    override fun accept(t: BaseListObjectDto<Any>) {
        ToastUtils.showShort("举报成功")
    }

}
