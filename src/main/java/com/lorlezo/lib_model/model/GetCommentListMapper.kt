/*
 * Maps a BaseObjectDto<CommenetData> to an Observable<CommenetData> with one WebManager.flatResult
 * call. Because the payload is a single object and not a list, it uses BaseObjectDto.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommenetData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetCommentListMapper : Function<BaseObjectDto<CommenetData>, Observable<CommenetData>>{
    override fun apply(it: BaseObjectDto<CommenetData>): Observable<CommenetData> = WebManager.flatResult(it)
}
