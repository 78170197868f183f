/*
 * Stateless mapper from BaseListObjectDto<CollectionQuestionCacheBean> to
 * Observable<ArrayList<CollectionQuestionCacheBean>>. It mirrors GetCollectionFirstMapper exactly,
 * and both rely solely on WebManager.flatResult for how results and errors are emitted.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionCacheBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetCollectionSecondMapper : Function<BaseListObjectDto<CollectionQuestionCacheBean>, Observable<ArrayList<CollectionQuestionCacheBean>>> {
    override fun apply(it: BaseListObjectDto<CollectionQuestionCacheBean>): Observable<ArrayList<CollectionQuestionCacheBean>> = WebManager.flatResult(it)
}
