/*
 * Stateless RxJava Function that turns a list wrapper of TIKuNoteBean into an Observable of
 * ArrayList through WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TIKuNoteBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取我的试卷批次
 */
internal object MySheetBatchMapper : Function<BaseListObjectDto<TIKuNoteBean>, Observable<ArrayList<TIKuNoteBean>>> {
    override fun apply(it: BaseListObjectDto<TIKuNoteBean>): Observable<ArrayList<TIKuNoteBean>> {
        // It is the same as MyBatchMapper apart from the object name, so one can replace the other
        // in a chain.
        return WebManager.flatResult(it)
    }
}
