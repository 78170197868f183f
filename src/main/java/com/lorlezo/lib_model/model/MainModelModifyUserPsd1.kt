/*
 * Unwraps a BaseObjectDto carrying a String into an Observable of that String, as an RxJava
 * Function for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelModifyUserPsd1 : Function<BaseObjectDto<String>, Observable<String>> {
    /**
     * Does no checks itself, so the emitted String is whatever WebManager.flatResult yields.
     */
    override fun apply(it: BaseObjectDto<String>): Observable<String> {
        return WebManager.flatResult(it)
    }
}
