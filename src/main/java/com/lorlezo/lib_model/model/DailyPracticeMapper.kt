/*
 * Stateless singleton RxJava Function that hands a list wrapper of daily practice items to
 * WebManager.flatResult and returns the resulting Observable of ArrayList.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TikuHomeDailyParcticeData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 每日一练
 */
internal object DailyPracticeMapper : Function<BaseListObjectDto<TikuHomeDailyParcticeData>, Observable<ArrayList<TikuHomeDailyParcticeData>>> {
    override fun apply(it: BaseListObjectDto<TikuHomeDailyParcticeData>): Observable<ArrayList<TikuHomeDailyParcticeData>> {
        // The output type fixes the type that flatResult infers here, and nothing is read or
        // checked before delegating.
        return WebManager.flatResult(it)
    }
}
