/*
 * Stateless RxJava Function that fits a flatMap step: it turns a BaseObjectDto<Any> into an
 * Observable<Any> by handing the whole conversion to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddCollectionMapper : Function<BaseObjectDto<Any>, Observable<Any>> {
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> = WebManager.flatResult(it)
}
