/*
 * Unwraps a BaseObjectDto<LoginSuccessData> into an Observable<LoginSuccessData> through
 * WebManager.flatResult, as an RxJava Function.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.login.LoginSuccessData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Can be passed directly to flatMap on an Observable of BaseObjectDto<LoginSuccessData>.
 */
object TiKuHomePageModelLoginByPsd : Function<BaseObjectDto<LoginSuccessData>, Observable<LoginSuccessData>> {
    override fun apply(t: BaseObjectDto<LoginSuccessData>): Observable<LoginSuccessData> {
        return WebManager.flatResult(t)
    }
}
