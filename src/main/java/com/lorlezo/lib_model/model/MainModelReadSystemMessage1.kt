/*
 * Converts a BaseListObjectDto of Any into an Observable emitting an ArrayList of Any, shaped for
 * an RxJava flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelReadSystemMessage1 :
    Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    /**
     * Item type is Any, so nothing about the elements is checked here and flatResult's output is
     * returned as is.
     */
    override fun apply(t: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(t)
    }
}
