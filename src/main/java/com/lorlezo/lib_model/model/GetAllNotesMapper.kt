/*
 * Stateless Function that converts a BaseListObjectDto<TiKuNoteBean> into an
 * Observable<ArrayList<TiKuNoteBean>>. It delegates entirely to WebManager.flatResult, so the list
 * arrives typed as TiKuNoteBean without any casting.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.note.TiKuNoteBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 *返回笔记数据
 */
internal object GetAllNotesMapper : Function<BaseListObjectDto<TiKuNoteBean>, Observable<ArrayList<TiKuNoteBean>>> {
    override fun apply(it: BaseListObjectDto<TiKuNoteBean>): Observable<ArrayList<TiKuNoteBean>> = WebManager.flatResult(it)
}
