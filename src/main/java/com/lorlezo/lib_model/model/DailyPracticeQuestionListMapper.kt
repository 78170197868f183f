/*
 * Stateless RxJava Function that passes a list wrapper of daily practice question entries to
 * WebManager.flatResult and returns its Observable of ArrayList unchanged.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionListData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取每日一练题目列表
 */
internal object DailyPracticeQuestionListMapper : Function<BaseListObjectDto<DailyPracticeQuestionListData>, Observable<ArrayList<DailyPracticeQuestionListData>>> {
    override fun apply(it: BaseListObjectDto<DailyPracticeQuestionListData>): Observable<ArrayList<DailyPracticeQuestionListData>> {
        // Every outcome, including an empty or failed response, is whatever flatResult yields,
        // because nothing is checked here first.
        return WebManager.flatResult(it)
    }
}
