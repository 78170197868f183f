/*
 * Maps a BaseObjectDto of SheetQuestionListBean to an Observable of that single bean, leaving all
 * unwrapping to WebManager.flatResult, for use as a flatMap step.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetQuestionListBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object QuestionListResultMapper : Function<BaseObjectDto<SheetQuestionListBean>, Observable<SheetQuestionListBean>> {
    override fun apply(it: BaseObjectDto<SheetQuestionListBean>): Observable<SheetQuestionListBean> {
        return WebManager.flatResult(it)
    }
}
