/*
 * Maps a list response, BaseListObjectDto<Any>, to an Observable<ArrayList<Any>>. It keeps no
 * state and delegates every case, empty lists included, to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ClearDailyAnswerInfoMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> = WebManager.flatResult(it)
}
