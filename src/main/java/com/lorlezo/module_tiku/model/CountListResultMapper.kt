/*
 * Maps a BaseListObjectDto of CountBean to an Observable of its ArrayList through
 * WebManager.flatResult; the object keeps no state, so one instance serves every call.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.CountBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object CountListResultMapper : Function<BaseListObjectDto<CountBean>, Observable<ArrayList<CountBean>>> {
    override fun apply(it: BaseListObjectDto<CountBean>): Observable<ArrayList<CountBean>> {
        return WebManager.flatResult(it)
    }
}
