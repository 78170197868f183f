/*
 * Stateless RxJava Function that turns a BaseObjectDto<DailyPracticeQuestionListData> into an
 * Observable<DailyPracticeQuestionListData>. It does no processing of its own and delegates the
 * whole conversion to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionListData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetDailyDetailInfoMapper : Function<BaseObjectDto<DailyPracticeQuestionListData>, Observable<DailyPracticeQuestionListData>>{
    override fun apply(it: BaseObjectDto<DailyPracticeQuestionListData>): Observable<DailyPracticeQuestionListData> = WebManager.flatResult(it)
}
