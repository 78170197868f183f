/*
 * Singleton RxJava Function that passes a single-object wrapper of
 * DailyPracticeQuestionCommentData to WebManager.flatResult and returns the Observable produced.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionCommentData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取我的每日一练评论
 */
internal object MyDailyPracticeCommentMapper : Function<BaseObjectDto<DailyPracticeQuestionCommentData>, Observable<DailyPracticeQuestionCommentData>> {
    override fun apply(it: BaseObjectDto<DailyPracticeQuestionCommentData>): Observable<DailyPracticeQuestionCommentData> {
        // It shares its full signature and body with DailyPracticeQuestionCommentMapper, so any
        // difference lies only in where each one is used.
        return WebManager.flatResult(it)
    }
}
