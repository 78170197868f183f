/*
 * Unwraps a BaseObjectDto of FindExamUserInfoData into an Observable of FindExamUserInfoData, in
 * the RxJava Function shape flatMap expects.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.FindExamUserInfoData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelGetUserExamSheet1 :
    Function<BaseObjectDto<FindExamUserInfoData>, Observable<FindExamUserInfoData>> {
    /**
     * Holds no state, so every chain can share this single instance and get
     * WebManager.flatResult's output directly.
     */
    override fun apply(t: BaseObjectDto<FindExamUserInfoData>): Observable<FindExamUserInfoData> {
        return WebManager.flatResult(t)
    }
}
