/*
 * A BaseObjectDto<String> goes in and an Observable<String> comes out, with the same flatMap
 * adapter shape as the other model objects here.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TiKuHomePageModelGetRandQuestionRecord : Function<BaseObjectDto<String>, Observable<String>> {
    override fun apply(t: BaseObjectDto<String>): Observable<String> {
        // Returns whatever WebManager.flatResult returns.
        return WebManager.flatResult(t)
    }
}
