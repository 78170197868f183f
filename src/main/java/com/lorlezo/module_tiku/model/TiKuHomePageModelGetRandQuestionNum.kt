/*
 * Turns a BaseObjectDto<String> into an Observable<String>, so it can be passed straight to an
 * RxJava flatMap.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TiKuHomePageModelGetRandQuestionNum : Function<BaseObjectDto<String>, Observable<String>> {
    override fun apply(t: BaseObjectDto<String>): Observable<String> {
        // All unwrapping is left to WebManager.flatResult.
        return WebManager.flatResult(t)
    }
}
