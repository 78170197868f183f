/*
 * Maps a BaseObjectDto of TiKuQuestionSheetBean to an Observable of that single bean, not a list,
 * with WebManager.flatResult doing all unwrapping.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object QuestionSheetListResultMapper : Function<BaseObjectDto<TiKuQuestionSheetBean>, Observable<TiKuQuestionSheetBean>> {
    override fun apply(it: BaseObjectDto<TiKuQuestionSheetBean>): Observable<TiKuQuestionSheetBean> {
        return WebManager.flatResult(it)
    }
}
