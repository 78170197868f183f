/*
 * Stateless mapper that hands a BaseListObjectDto<Any> to WebManager.flatResult and returns its
 * Observable<ArrayList<Any>>. No element typing or filtering happens here, so subscribers receive
 * untyped items.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * @desc 点赞
 */
internal object DiggDailyPracticeCommentMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> = WebManager.flatResult(it)
}
