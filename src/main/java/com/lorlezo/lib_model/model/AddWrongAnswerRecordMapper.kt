/*
 * RxJava Function from BaseObjectDto<Any> to Observable<Any>. The payload stays untyped, so
 * subscribers must cast it themselves, and WebManager.flatResult alone decides what is emitted.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddWrongAnswerRecordMapper : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> = WebManager.flatResult(it)
}
