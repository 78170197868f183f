/*
 * Singleton RxJava Function whose wrapper holds an ArrayList of EssentialBean as its single
 * object; it delegates to WebManager.flatResult and returns that list in an Observable.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.EssentialBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取要点信息
 */
internal object PointInfoMapper : Function<BaseObjectDto<ArrayList<EssentialBean>>, Observable<ArrayList<EssentialBean>>> {
    override fun apply(it: BaseObjectDto<ArrayList<EssentialBean>>): Observable<ArrayList<EssentialBean>> {
        // Unlike the list mappers, the input is BaseObjectDto with a list payload, not
        // BaseListObjectDto.
        return WebManager.flatResult(it)
    }
}
