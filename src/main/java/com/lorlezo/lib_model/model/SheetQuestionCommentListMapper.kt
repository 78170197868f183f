/*
 * Singleton RxJava Function that unwraps a list wrapper of QuestionCommentNoteBean into an
 * Observable of ArrayList by delegating to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取试卷题目评论列表
 */
internal object SheetQuestionCommentListMapper : Function<BaseListObjectDto<QuestionCommentNoteBean>, Observable<ArrayList<QuestionCommentNoteBean>>> {
    override fun apply(it: BaseListObjectDto<QuestionCommentNoteBean>): Observable<ArrayList<QuestionCommentNoteBean>> {
        // The declared ArrayList return type fixes the type that flatResult infers, and the object
        // keeps no state between calls.
        return WebManager.flatResult(it)
    }
}
