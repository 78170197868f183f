/*
 * RxJava Function for flatMap that maps a BaseListObjectDto<DailyParcticeCollAndWrongData> to an
 * Observable of ArrayList of that type. It keeps no state and leaves all unwrapping to
 * WebManager.flatResult, so the list items need no cast.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.DailyParcticeCollAndWrongData
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetCollAndWrongDailyPracticeQuestionMapper : Function<BaseListObjectDto<DailyParcticeCollAndWrongData>, Observable<ArrayList<DailyParcticeCollAndWrongData>>> {
    override fun apply(it: BaseListObjectDto<DailyParcticeCollAndWrongData>): Observable<ArrayList<DailyParcticeCollAndWrongData>> =WebManager.flatResult(it)
}
