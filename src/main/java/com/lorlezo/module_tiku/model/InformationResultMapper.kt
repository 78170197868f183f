/*
 * Maps a BaseListObjectDto of InformationData to an Observable of its ArrayList, for use in an
 * RxJava flatMap; the result comes only from WebManager.flatResult.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object InformationResultMapper : Function<BaseListObjectDto<InformationData>,Observable<ArrayList<InformationData>>>{
    override fun apply(it: BaseListObjectDto<InformationData>): Observable<ArrayList<InformationData>> {
        return WebManager.flatResult(it)
    }
}
