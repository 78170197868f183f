/*
 * RxJava Function from BaseListObjectDto<Any> to Observable<ArrayList<Any>>. It does nothing but
 * call WebManager.flatResult, so changing how responses are unwrapped means changing that helper.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * @desc 删除评论
 */
internal object DeleteDailyPracticeCommentMapper : Function<BaseListObjectDto<Any>, Observable<ArrayList<Any>>> {
    override fun apply(it: BaseListObjectDto<Any>): Observable<ArrayList<Any>> = WebManager.flatResult(it)
}
