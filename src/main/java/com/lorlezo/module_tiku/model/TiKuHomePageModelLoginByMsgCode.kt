/*
 * Flattens a BaseObjectDto<LoginSuccessData> into an Observable<LoginSuccessData> for use as a
 * flatMap step.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.login.LoginSuccessData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TiKuHomePageModelLoginByMsgCode : Function<BaseObjectDto<LoginSuccessData>, Observable<LoginSuccessData>> {
    override fun apply(t: BaseObjectDto<LoginSuccessData>): Observable<LoginSuccessData> {
        // It has the same types and body as TiKuHomePageModelLoginByPsd, so either object fits
        // wherever this Function type is expected.
        return WebManager.flatResult(t)
    }
}
