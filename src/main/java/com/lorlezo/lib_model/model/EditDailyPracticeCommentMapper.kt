/*
 * Converts a BaseListObjectDto<Any> into an Observable<ArrayList<Any>> through a single
 * WebManager.flatResult call. Its code matches the other comment mappers in this package line for
 * line.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * @desc 编辑评论
 */
internal object EditDailyPracticeCommentMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> = WebManager.flatResult(it)
}
