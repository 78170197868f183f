/*
 * Stateless RxJava Function that hands a single-object wrapper of CommenetData to
 * WebManager.flatResult and returns the Observable it gives.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommenetData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取我的评论
 */
internal object MyOperationCommentMapper : Function<BaseObjectDto<CommenetData>, Observable<CommenetData>> {
    override fun apply(it: BaseObjectDto<CommenetData>): Observable<CommenetData> {
        // It has the same body and types as MyQuestionCommentMapper.
        return WebManager.flatResult(it)
    }
}
