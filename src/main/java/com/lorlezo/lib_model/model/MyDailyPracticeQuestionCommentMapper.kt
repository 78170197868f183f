/*
 * Stateless RxJava Function that unwraps a single-object wrapper of
 * DailyPracticeQuestionCommentData into an Observable through WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionCommentData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取我的每日一练题目评论
 */
internal object MyDailyPracticeQuestionCommentMapper : Function<BaseObjectDto<DailyPracticeQuestionCommentData>, Observable<DailyPracticeQuestionCommentData>> {
    override fun apply(it: BaseObjectDto<DailyPracticeQuestionCommentData>): Observable<DailyPracticeQuestionCommentData> {
        // All result shaping is left to flatResult, and the type argument is fixed by the declared
        // Observable type.
        return WebManager.flatResult(it)
    }
}
