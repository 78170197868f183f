/*
 * Maps a BaseListObjectDto of TiKuQuestionSheetMoreBean to an Observable of its ArrayList, whereas
 * QuestionSheetListResultMapper yields one TiKuQuestionSheetBean; both delegate to
 * WebManager.flatResult.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object QuestionSheetMoreListResultMapper : Function<BaseListObjectDto<TiKuQuestionSheetMoreBean>, Observable<ArrayList<TiKuQuestionSheetMoreBean>>> {
    override fun apply(it: BaseListObjectDto<TiKuQuestionSheetMoreBean>): Observable<ArrayList<TiKuQuestionSheetMoreBean>> {
        return WebManager.flatResult(it)
    }
}
