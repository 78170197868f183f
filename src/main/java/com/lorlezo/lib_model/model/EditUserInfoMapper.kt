/*
 * Stateless RxJava Function that turns a BaseObjectDto<EditUserData> into an
 * Observable<EditUserData>. The EditUserData payload type carries through WebManager.flatResult
 * unchanged, so subscribers need no cast.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.login.EditUserData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object EditUserInfoMapper : Function<BaseObjectDto<EditUserData>, Observable<EditUserData>> {
    override fun apply(it: BaseObjectDto<EditUserData>): Observable<EditUserData> = WebManager.flatResult(it)
}
