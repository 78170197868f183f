/*
 * Converts a BaseListObjectDto<Any> into an Observable<ArrayList<Any>> for use in a flatMap chain.
 * All result and error handling lives in WebManager.flatResult, not in this object.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object CollDailyPracticeCommentMapper :Function<BaseListObjectDto<Any>,Observable<ArrayList<Any>>>{
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> = WebManager.flatResult(it)
}
