/*
 * Stateless RxJava Function that hands a single-object wrapper of MsgVerifyData to
 * WebManager.flatResult and returns the resulting Observable.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取验证码
 */
internal object MsgVerifyCodeMapper : Function<BaseObjectDto<MsgVerifyData>, Observable<MsgVerifyData>> {
    override fun apply(it: BaseObjectDto<MsgVerifyData>): Observable<MsgVerifyData> {
        // Any error or empty case comes only from flatResult, because nothing is checked here.
        return WebManager.flatResult(it)
    }
}
