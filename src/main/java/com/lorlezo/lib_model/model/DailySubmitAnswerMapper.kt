/*
 * Maps a BaseListObjectDto<Any> to an Observable<ArrayList<Any>> by delegating to
 * WebManager.flatResult. The object holds no fields, so it can be reused across concurrent
 * streams.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DailySubmitAnswerMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> =
            WebManager.flatResult(it)
}
