/*
 * Stateless RxJava Function that unwraps a single-object wrapper of
 * DailyPracticeQuestionCommentData through WebManager.flatResult, matching the signature of the
 * other daily practice comment mappers.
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
internal object MyCollDailyPracticeCommentMapper : Function<BaseObjectDto<DailyPracticeQuestionCommentData>, Observable<DailyPracticeQuestionCommentData>> {
    override fun apply(it: BaseObjectDto<DailyPracticeQuestionCommentData>): Observable<DailyPracticeQuestionCommentData> {
        // The input is forwarded unchanged, so this object behaves exactly like the other mappers
        // for this type.
        return WebManager.flatResult(it)
    }
}
