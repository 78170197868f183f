/*
 * Maps a BaseListObjectDto of TIKuNoteBean to an Observable of its ArrayList through
 * WebManager.flatResult; MyBatchResultMapper has the same types and body.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object MySheetBatchResultMapper : Function<BaseListObjectDto<TIKuNoteBean>,Observable<ArrayList<TIKuNoteBean>>>{
    override fun apply(it: BaseListObjectDto<TIKuNoteBean>): Observable<ArrayList<TIKuNoteBean>> {
        return WebManager.flatResult(it)
    }
}
