/*
 * Singleton RxJava Function that turns a list wrapper of EssentialCountBean into an Observable of
 * ArrayList by delegating to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.EssentialCountBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取要点数量列表
 */
internal object EssentialCountListMapper : Function<BaseListObjectDto<EssentialCountBean>, Observable<ArrayList<EssentialCountBean>>> {
    override fun apply(it: BaseListObjectDto<EssentialCountBean>): Observable<ArrayList<EssentialCountBean>> {
        // The declared return type fixes flatResult's generic result type here, and this method
        // adds no logic of its own.
        return WebManager.flatResult(it)
    }
}
