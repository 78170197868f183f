/*
 * Maps a BaseListObjectDto of CollectionQuestionCacheBean to an Observable of its ArrayList
 * through WebManager.flatResult; its types and body match CollectionResultMapper2, so both give
 * the same result for the same input.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionCacheBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object CollectionResultMapper1 : Function<BaseListObjectDto<CollectionQuestionCacheBean>,Observable<ArrayList<CollectionQuestionCacheBean>>> {
    override fun apply(it: BaseListObjectDto<CollectionQuestionCacheBean>): Observable<ArrayList<CollectionQuestionCacheBean>> {
        return WebManager.flatResult(it)
    }
}
