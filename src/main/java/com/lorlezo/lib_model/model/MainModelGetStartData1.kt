/*
 * Unwraps a BaseObjectDto of AppStartDataBean into an Observable of AppStartDataBean, as an RxJava
 * Function passed to flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.App.AppStartDataBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelGetStartData1 : Function<BaseObjectDto<AppStartDataBean>,Observable<AppStartDataBean>>{
    /**
     * Stateless pass-through, so whatever WebManager.flatResult returns for this wrapper reaches
     * the subscriber unchanged.
     */
    override fun apply(it: BaseObjectDto<AppStartDataBean>): Observable<AppStartDataBean> {
        return WebManager.flatResult(it)
    }
}
