/*
 * Stateless RxJava Function that delegates a list wrapper of SheetExamData to
 * WebManager.flatResult, producing an Observable of ArrayList suited to flatMap chains.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.SheetExamData
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取试卷考试列表
 */
internal object ExamListSheetMapper : Function<BaseListObjectDto<SheetExamData>, Observable<ArrayList<SheetExamData>>> {
    override fun apply(it: BaseListObjectDto<SheetExamData>): Observable<ArrayList<SheetExamData>> {
        // The object holds no fields, so repeated or concurrent calls do not affect one another.
        return WebManager.flatResult(it)
    }
}
