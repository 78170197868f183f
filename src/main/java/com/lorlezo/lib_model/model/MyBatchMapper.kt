/*
 * Singleton RxJava Function that turns a list wrapper of TIKuNoteBean into an Observable of
 * ArrayList via WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取我的批次
 */
internal object MyBatchMapper : Function<BaseListObjectDto<TIKuNoteBean>, Observable<ArrayList<TIKuNoteBean>>> {
    override fun apply(it: BaseListObjectDto<TIKuNoteBean>): Observable<ArrayList<TIKuNoteBean>> {
        // It has the same input and output types as MySheetBatchMapper, so the two can be swapped
        // by type alone.
        return WebManager.flatResult(it)
    }
}
