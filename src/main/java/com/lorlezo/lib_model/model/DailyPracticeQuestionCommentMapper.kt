/*
 * Singleton RxJava Function that unwraps a single-object wrapper of question comment data through
 * WebManager.flatResult; its Function-to-Observable shape fits Observable.flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionCommentData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取每日一练的题目评论
 */
internal object DailyPracticeQuestionCommentMapper : Function<BaseObjectDto<DailyPracticeQuestionCommentData>, Observable<DailyPracticeQuestionCommentData>> {
    override fun apply(it: BaseObjectDto<DailyPracticeQuestionCommentData>): Observable<DailyPracticeQuestionCommentData> {
        // No state is kept, so the one shared object can serve any number of streams at once.
        return WebManager.flatResult(it)
    }
}
