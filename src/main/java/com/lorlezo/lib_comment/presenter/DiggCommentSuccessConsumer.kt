/*
 * Success handler for liking a comment that takes no action on the response.
 */
package com.lorlezo.lib_comment.presenter

import com.lorlezo.lib_common.bean.BaseObjectDto

import io.reactivex.functions.Consumer

internal object DiggCommentSuccessConsumer : Consumer<BaseObjectDto<Any>> {
    override fun accept(t: BaseObjectDto<Any>) {
    }

}
