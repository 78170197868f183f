/*
 * Maps a BaseListObjectDto of Any to an Observable of an ArrayList of Any, as an RxJava Function
 * for flatMap chains.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelRemoveExamPointWrongQuestion1 :
    Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    /**
     * Because elements are Any, this adds no typing, and whatever WebManager.flatResult emits or
     * signals is forwarded unchanged.
     */
    override fun apply(t: BaseListObjectDto<Any>): Observable<ArrayList<Any>> {
        return WebManager.flatResult(t)
    }
}
