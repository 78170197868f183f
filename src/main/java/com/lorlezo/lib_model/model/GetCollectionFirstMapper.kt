/*
 * Converts a BaseListObjectDto<CollectionQuestionCacheBean> into an
 * Observable<ArrayList<CollectionQuestionCacheBean>> through WebManager.flatResult. Its code is
 * identical to GetCollectionSecondMapper, so any change to one should be weighed against the
 * other.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionCacheBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetCollectionFirstMapper : Function<BaseListObjectDto<CollectionQuestionCacheBean>, Observable<ArrayList<CollectionQuestionCacheBean>>> {
    override fun apply(it: BaseListObjectDto<CollectionQuestionCacheBean>): Observable<ArrayList<CollectionQuestionCacheBean>> = WebManager.flatResult(it)
}
