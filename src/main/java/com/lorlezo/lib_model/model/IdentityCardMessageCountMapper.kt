/*
 * Stateless RxJava Function that passes a single-object wrapper of UnReadMessageData to
 * WebManager.flatResult and returns the Observable it builds.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.UnReadMessageData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取身份卡未读消息数
 */
internal object IdentityCardMessageCountMapper : Function<BaseObjectDto<UnReadMessageData>, Observable<UnReadMessageData>> {
    override fun apply(it: BaseObjectDto<UnReadMessageData>): Observable<UnReadMessageData> {
        // The wrapper is passed on as received, and the return type fixes flatResult's type
        // parameter.
        return WebManager.flatResult(it)
    }
}
