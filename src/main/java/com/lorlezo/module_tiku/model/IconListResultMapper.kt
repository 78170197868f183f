/*
 * Maps a BaseListObjectDto of TiKuIconBean to an Observable of its ArrayList; the object adds no
 * checks of its own and passes the response to WebManager.flatResult.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TiKuIconBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object IconListResultMapper : Function<BaseListObjectDto<TiKuIconBean>, Observable<ArrayList<TiKuIconBean>>> {
    override fun apply(it: BaseListObjectDto<TiKuIconBean>): Observable<ArrayList<TiKuIconBean>> {
        return WebManager.flatResult(it)
    }
}
