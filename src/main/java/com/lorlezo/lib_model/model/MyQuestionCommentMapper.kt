/*
 * Singleton RxJava Function that unwraps a single-object wrapper of CommenetData into an
 * Observable via WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommenetData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取我的题目评论
 */
internal object MyQuestionCommentMapper : Function<BaseObjectDto<CommenetData>, Observable<CommenetData>> {
    override fun apply(it: BaseObjectDto<CommenetData>): Observable<CommenetData> {
        // The input is forwarded as received, and no fields are kept between calls.
        return WebManager.flatResult(it)
    }
}
