/*
 * Unwraps a BaseObjectDto of YearIntroduceData into an Observable of YearIntroduceData, acting as
 * the flatMap step of an RxJava chain.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.YearIntroduceData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelGetYearIntroduceInfo1 :
    Function<BaseObjectDto<YearIntroduceData>, Observable<YearIntroduceData>> {
    /**
     * Stateless pass-through, so whatever WebManager.flatResult emits or signals reaches the
     * subscriber as is.
     */
    override fun apply(t: BaseObjectDto<YearIntroduceData>): Observable<YearIntroduceData> {
        return WebManager.flatResult(t)
    }
}
