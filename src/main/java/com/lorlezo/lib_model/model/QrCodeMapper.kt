/*
 * Stateless RxJava Function that passes a single-object wrapper of TeacherQRCodeData to
 * WebManager.flatResult and returns the resulting Observable.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取老师二维码
 */
internal object QrCodeMapper : Function<BaseObjectDto<TeacherQRCodeData>, Observable<TeacherQRCodeData>> {
    override fun apply(it: BaseObjectDto<TeacherQRCodeData>): Observable<TeacherQRCodeData> {
        // Nothing is validated here, so every outcome, including a failure, comes from flatResult.
        return WebManager.flatResult(it)
    }
}
