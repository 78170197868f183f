/*
 * Singleton RxJava Function that unwraps a list wrapper of MyMessageData into an Observable of
 * ArrayList through WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.personal.MyMessageData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取我的消息列表
 */
internal object MyMessageMapper : Function<BaseListObjectDto<MyMessageData>, Observable<ArrayList<MyMessageData>>> {
    override fun apply(it: BaseListObjectDto<MyMessageData>): Observable<ArrayList<MyMessageData>> {
        // The method is stateless, and the output list type fixes flatResult's generic argument.
        return WebManager.flatResult(it)
    }
}
