/*
 * Maps a BaseListObjectDto of Data to an Observable of its ArrayList for a flatMap step, handing
 * the whole response to WebManager.flatResult.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.Data
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object HeaderIconResultMapper : Function<BaseListObjectDto<Data>, Observable<ArrayList<Data>>> {
    override fun apply(it: BaseListObjectDto<Data>): Observable<ArrayList<Data>> {
        return WebManager.flatResult(it)
    }
}
