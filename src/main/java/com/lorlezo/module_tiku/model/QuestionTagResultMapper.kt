/*
 * Maps a BaseListObjectDto of TiKuQuestionTagBean to an Observable of its ArrayList for an RxJava
 * flatMap; the result comes only from WebManager.flatResult.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object QuestionTagResultMapper : Function<BaseListObjectDto<TiKuQuestionTagBean>, Observable<ArrayList<TiKuQuestionTagBean>>> {
    override fun apply(it: BaseListObjectDto<TiKuQuestionTagBean>): Observable<ArrayList<TiKuQuestionTagBean>> {
        return WebManager.flatResult(it)
    }
}
