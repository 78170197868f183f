/*
 * Turns a BaseListObjectDto of Any into an Observable of an ArrayList of Any, used as an RxJava
 * flatMap step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelOpposDailyPracticeComment1 :
    Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    /**
     * Elements are typed Any, so callers receive untyped items and must cast them themselves if
     * they read them.
     */
    override fun apply(t: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(t)
    }
}
