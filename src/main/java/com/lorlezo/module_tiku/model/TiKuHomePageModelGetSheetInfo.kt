/*
 * Maps a BaseObjectDto<SheetInfoBean> response to an Observable<SheetInfoBean> as an RxJava
 * Function, for use as a flatMap step.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetInfoBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object TiKuHomePageModelGetSheetInfo : Function<BaseObjectDto<SheetInfoBean>, Observable<SheetInfoBean>> {
    override fun apply(t: BaseObjectDto<SheetInfoBean>): Observable<SheetInfoBean> {
        // The result is exactly what WebManager.flatResult returns, and no extra checks happen
        // here.
        return WebManager.flatResult(t)
    }
}
