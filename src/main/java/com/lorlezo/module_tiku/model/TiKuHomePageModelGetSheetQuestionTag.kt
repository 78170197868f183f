/*
 * Converts a list-shaped BaseListObjectDto<TiKuQuestionTagBean> response into an Observable of
 * ArrayList<TiKuQuestionTagBean>, for use in an RxJava flatMap.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.ArrayList

object TiKuHomePageModelGetSheetQuestionTag : Function<BaseListObjectDto<TiKuQuestionTagBean>, Observable<ArrayList<TiKuQuestionTagBean>>> {
    override fun apply(t: BaseListObjectDto<TiKuQuestionTagBean>): Observable<ArrayList<TiKuQuestionTagBean>> {
        // The declared return type fixes the payload as a java.util.ArrayList, and building it is
        // left to WebManager.flatResult.
        return WebManager.flatResult(t)
    }
}
