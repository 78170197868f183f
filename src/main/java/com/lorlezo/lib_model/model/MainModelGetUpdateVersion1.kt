/*
 * Unwraps a BaseObjectDto of UpdateAppBean into an Observable of UpdateAppBean, as the flatMap
 * step of an RxJava chain.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.App.UpdateAppBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelGetUpdateVersion1 : Function<BaseObjectDto<UpdateAppBean>,Observable<UpdateAppBean>>{
    /**
     * Performs no checks of its own, so the outcome depends entirely on WebManager.flatResult.
     */
    override fun apply(it: BaseObjectDto<UpdateAppBean>): Observable<UpdateAppBean> {
        return WebManager.flatResult(it)
    }
}
