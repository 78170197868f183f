/*
 * Turns a BaseListObjectDto<BannerData> into an Observable<ArrayList<BannerData>> by calling
 * WebManager.flatResult. It adds no checks, so an empty or failed response behaves however that
 * helper makes it behave.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.BannerData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * @desc banner
 */
internal object GetBannerDataMapper : Function<BaseListObjectDto<BannerData>, Observable<ArrayList<BannerData>>>{
    override fun apply(it: BaseListObjectDto<BannerData>): Observable<ArrayList<BannerData>> = WebManager.flatResult(it)
}
