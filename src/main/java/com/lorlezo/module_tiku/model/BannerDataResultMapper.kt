/*
 * Maps a BaseListObjectDto of BannerData to an Observable of its ArrayList, for use as an RxJava
 * flatMap step; all unwrapping is left to WebManager.flatResult.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.BannerData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object BannerDataResultMapper : Function<BaseListObjectDto<BannerData>,Observable<ArrayList<BannerData>>>{
    override fun apply(it: BaseListObjectDto<BannerData>): Observable<ArrayList<BannerData>> {
        return WebManager.flatResult(it)
    }
}
