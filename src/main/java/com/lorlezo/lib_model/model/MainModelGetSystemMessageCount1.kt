/*
 * Converts a BaseObjectDto of SystemMessageNum into an Observable of SystemMessageNum, shaped as
 * an RxJava Function for a flatMap step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.SystemMessageNum
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelGetSystemMessageCount1 :
    Function<BaseObjectDto<SystemMessageNum>, Observable<SystemMessageNum>> {
    /**
     * Keeps no state, so the emitted count object is whatever WebManager.flatResult yields from
     * the wrapper.
     */
    override fun apply(t: BaseObjectDto<SystemMessageNum>): Observable<SystemMessageNum> {
        return WebManager.flatResult(t)
    }
}
