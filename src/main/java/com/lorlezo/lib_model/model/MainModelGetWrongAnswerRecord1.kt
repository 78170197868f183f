/*
 * Turns a BaseListObjectDto of WrongAnswerCacheBean into an Observable emitting an ArrayList of
 * them, written as an RxJava Function for flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.WrongAnswerCacheBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelGetWrongAnswerRecord1 :
    Function<BaseListObjectDto<WrongAnswerCacheBean>, Observable<ArrayList<WrongAnswerCacheBean>>> {
    /**
     * Because the argument is a BaseListObjectDto, flatResult yields the full ArrayList rather
     * than one item, and this method returns it unchanged.
     */
    override fun apply(t: BaseListObjectDto<WrongAnswerCacheBean>): Observable<ArrayList<WrongAnswerCacheBean>> {
        return WebManager.flatResult(t)
    }
}
