/*
 * Maps a BaseListObjectDto of EssentialBean to an Observable of its ArrayList;
 * PointInfoResultMapper reaches the same output type from a BaseObjectDto wrapping the list.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.EssentialBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object PointListInfoResultMapper : Function<BaseListObjectDto<EssentialBean>,Observable<ArrayList<EssentialBean>>>{
    override fun apply(it: BaseListObjectDto<EssentialBean>): Observable<ArrayList<EssentialBean>> {
        return WebManager.flatResult(it)
    }
}
