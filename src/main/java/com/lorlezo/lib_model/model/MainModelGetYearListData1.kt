/*
 * Converts a BaseListObjectDto of TikuHomeYearListData into an Observable emitting an ArrayList of
 * those entries, for use in an RxJava flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TikuHomeYearListData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object MainModelGetYearListData1 :
    Function<BaseListObjectDto<TikuHomeYearListData>, Observable<ArrayList<TikuHomeYearListData>>> {
    /**
     * The list wrapper makes flatResult yield one ArrayList holding all entries instead of
     * separate items, and this method passes it straight on.
     */
    override fun apply(t: BaseListObjectDto<TikuHomeYearListData>): Observable<ArrayList<TikuHomeYearListData>> {
        return WebManager.flatResult(t)
    }
}
