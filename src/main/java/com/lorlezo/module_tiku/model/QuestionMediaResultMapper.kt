/*
 * Maps a BaseObjectDto of TiKuMediaBean to an Observable of that one bean; the object keeps no
 * state and only calls WebManager.flatResult.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object QuestionMediaResultMapper : Function<BaseObjectDto<TiKuMediaBean>, Observable<TiKuMediaBean>> {
    override fun apply(it: BaseObjectDto<TiKuMediaBean>): Observable<TiKuMediaBean> {
        return WebManager.flatResult(it)
    }
}
