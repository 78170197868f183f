/*
 * Maps a BaseListObjectDto of QuestionCommentNoteBean to an Observable of its ArrayList through
 * WebManager.flatResult; QuestionCommentResultMapper has the same input and output types and body.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object SheetQuestionCommentResultMapper : Function<BaseListObjectDto<QuestionCommentNoteBean>,Observable<ArrayList<QuestionCommentNoteBean>>>{
    override fun apply(it: BaseListObjectDto<QuestionCommentNoteBean>): Observable<ArrayList<QuestionCommentNoteBean>> {
        return WebManager.flatResult(it)
    }
}
