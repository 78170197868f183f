/*
 * Turns a BaseListObjectDto<WrongAnswerCacheBean> into an
 * Observable<ArrayList<WrongAnswerCacheBean>> as an RxJava Function meant to be passed to flatMap.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.WrongAnswerCacheBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.ArrayList

object TiKuHomePageModelGetWrongAnswerRecord : Function<BaseListObjectDto<WrongAnswerCacheBean>, Observable<ArrayList<WrongAnswerCacheBean>>> {
    override fun apply(t: BaseListObjectDto<WrongAnswerCacheBean>): Observable<ArrayList<WrongAnswerCacheBean>> {
        // Delegates straight to WebManager.flatResult, which keeps this adapter the same in shape
        // as the other list adapters.
        return WebManager.flatResult(t)
    }
}
