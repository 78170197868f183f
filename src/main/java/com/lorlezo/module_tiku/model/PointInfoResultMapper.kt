/*
 * Unlike PointListInfoResultMapper, the input here is a BaseObjectDto whose payload is already an
 * ArrayList of EssentialBean, yet WebManager.flatResult yields the same Observable output type.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.EssentialBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object PointInfoResultMapper : Function<BaseObjectDto<ArrayList<EssentialBean>>,Observable<ArrayList<EssentialBean>>>{
    override fun apply(it: BaseObjectDto<ArrayList<EssentialBean>>): Observable<ArrayList<EssentialBean>> {
        return WebManager.flatResult(it)
    }
}
