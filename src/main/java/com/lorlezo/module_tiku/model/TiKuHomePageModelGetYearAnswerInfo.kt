/*
 * Maps a BaseObjectDto<YearAnswerInfoBean> onto an Observable<YearAnswerInfoBean> through
 * WebManager.flatResult, as a reusable RxJava flatMap function.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.YearAnswerInfoBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * It is a stateless object, so one shared instance serves every call.
 */
object TiKuHomePageModelGetYearAnswerInfo : Function<BaseObjectDto<YearAnswerInfoBean>, Observable<YearAnswerInfoBean>> {
    override fun apply(t: BaseObjectDto<YearAnswerInfoBean>): Observable<YearAnswerInfoBean> {
        return WebManager.flatResult(t)
    }
}
