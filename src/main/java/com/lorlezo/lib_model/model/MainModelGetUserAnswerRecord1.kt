/*
 * Turns a BaseListObjectDto of UserAnswerCacheBean into an Observable emitting an ArrayList of
 * those items, for use in an RxJava flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.UserAnswerCacheBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelGetUserAnswerRecord1 :
    Function<BaseListObjectDto<UserAnswerCacheBean>, Observable<ArrayList<UserAnswerCacheBean>>> {
    /**
     * The BaseListObjectDto argument makes flatResult produce a whole ArrayList rather than one
     * item, and this method passes it on unchanged.
     */
    override fun apply(t: BaseListObjectDto<UserAnswerCacheBean>): Observable<ArrayList<UserAnswerCacheBean>> {
        return WebManager.flatResult(t)
    }
}
