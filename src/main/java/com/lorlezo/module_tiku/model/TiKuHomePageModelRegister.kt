/*
 * Converts a BaseObjectDto<RegisterResponseData> response into an Observable<RegisterResponseData>
 * for an RxJava flatMap chain.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.login.RegisterResponseData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TiKuHomePageModelRegister : Function<BaseObjectDto<RegisterResponseData>, Observable<RegisterResponseData>> {
    override fun apply(t: BaseObjectDto<RegisterResponseData>): Observable<RegisterResponseData> {
        // All unwrapping is delegated to WebManager.flatResult, and no handling is added here.
        return WebManager.flatResult(t)
    }
}
