/*
 * Stateless mapper from BaseListObjectDto<Any> to Observable<ArrayList<Any>>. Its block-bodied
 * apply behaves like the expression-bodied ones nearby and returns exactly what
 * WebManager.flatResult yields.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddPraiseShareMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(it)
    }
}
