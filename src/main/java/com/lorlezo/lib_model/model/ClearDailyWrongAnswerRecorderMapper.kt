/*
 * Stateless RxJava Function that passes a BaseListObjectDto<Any> to WebManager.flatResult and
 * returns the resulting Observable<ArrayList<Any>>. The elements are left as Any, so callers get
 * no typed items.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * @desc 删除错题本中的题目
 */
internal object ClearDailyWrongAnswerRecorderMapper : Function<BaseListObjectDto<Any>,Observable<ArrayList<Any>>> {
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> = WebManager.flatResult(it)
}
