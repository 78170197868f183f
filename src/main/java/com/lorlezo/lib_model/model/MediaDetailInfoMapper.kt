/*
 * Singleton RxJava Function that unwraps a single-object wrapper of TiKuMediaBean through
 * WebManager.flatResult into an Observable.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取media详情信息
 */
internal object MediaDetailInfoMapper : Function<BaseObjectDto<TiKuMediaBean>, Observable<TiKuMediaBean>> {
    override fun apply(it: BaseObjectDto<TiKuMediaBean>): Observable<TiKuMediaBean> {
        // No state is touched, so one shared instance is enough for every subscriber.
        return WebManager.flatResult(it)
    }
}
