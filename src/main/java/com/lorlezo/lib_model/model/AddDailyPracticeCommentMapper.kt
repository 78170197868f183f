/*
 * Maps a BaseListObjectDto<Any> to an Observable<ArrayList<Any>> with a single
 * WebManager.flatResult call. Because the object has no fields, one shared instance can serve
 * every stream.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddDailyPracticeCommentMapper : Function<BaseListObjectDto<Any>,Observable<ArrayList<Any>>>{
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> = WebManager.flatResult(it)
}
