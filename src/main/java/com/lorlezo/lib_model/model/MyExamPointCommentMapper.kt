/*
 * Singleton RxJava Function that turns a single-object wrapper of ExaminationPointCommentData into
 * an Observable by delegating to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.ExaminationPointCommentData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取我的考点评论
 */
internal object MyExamPointCommentMapper : Function<BaseObjectDto<ExaminationPointCommentData>, Observable<ExaminationPointCommentData>> {
    override fun apply(it: BaseObjectDto<ExaminationPointCommentData>): Observable<ExaminationPointCommentData> {
        // Its body and types are the same as MyExaminationPointCommentMapper, so a change to one
        // does not carry over to the other.
        return WebManager.flatResult(it)
    }
}
