/*
 * Used as a flatMap step, this Function converts a BaseObjectDto<SheetQuestionListBean> into an
 * Observable<SheetQuestionListBean> through WebManager.flatResult.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetQuestionListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * As a Kotlin object it holds no state, so one instance is shared by every caller.
 */
object TiKuHomePageModelGetSheetQuestionCollectList : Function<BaseObjectDto<SheetQuestionListBean>, Observable<SheetQuestionListBean>> {
    override fun apply(t: BaseObjectDto<SheetQuestionListBean>): Observable<SheetQuestionListBean> {
        return WebManager.flatResult(t)
    }
}
