/*
 * Maps a BaseObjectDto of FindExamUserInfoData to an Observable of FindExamUserInfoData, as an
 * RxJava Function for flatMap chains.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.FindExamUserInfoData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelGetUserFindExam1 : Function<BaseObjectDto<FindExamUserInfoData>, Observable<FindExamUserInfoData>> {
    /**
     * Unwrapping is left to WebManager.flatResult, so its treatment of the wrapper decides what
     * subscribers receive.
     */
    override fun apply(it: BaseObjectDto<FindExamUserInfoData>): Observable<FindExamUserInfoData> {
        return WebManager.flatResult(it)
    }
}
