/*
 * Stateless Function that turns a BaseObjectDto<String> into an Observable<String>. The string
 * payload keeps its type through WebManager.flatResult, unlike the Any-typed sibling mappers.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 收藏单题
 */
internal object CollParcticeQuestionMapper : Function<BaseObjectDto<String>,Observable<String>> {
    override fun apply(it: BaseObjectDto<String>): Observable<String> = WebManager.flatResult(it)
}
