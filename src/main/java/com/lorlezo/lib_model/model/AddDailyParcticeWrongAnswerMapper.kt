/*
 * Converts a BaseListObjectDto<Any> into an Observable<ArrayList<Any>>. It adds no checks of its
 * own, so any behaviour on failed or empty responses comes from WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddDailyParcticeWrongAnswerMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> =WebManager.flatResult(it)
}
