/*
 * Maps a BaseListObjectDto of ItemSheetChapterBean to an Observable of its ArrayList, for use as a
 * flatMap step; WebManager.flatResult does all the work, and the object keeps no state.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.ItemSheetChapterBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object QuestionChapterListResultMapper : Function<BaseListObjectDto<ItemSheetChapterBean>, Observable<ArrayList<ItemSheetChapterBean>>> {
    override fun apply(it: BaseListObjectDto<ItemSheetChapterBean>): Observable<ArrayList<ItemSheetChapterBean>> {
        return WebManager.flatResult(it)
    }
}
