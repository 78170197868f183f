/*
 * Maps a BaseObjectDto<AnswerQuestionBean> to an Observable<AnswerQuestionBean> for a flatMap
 * step. All of its work is delegated to WebManager.flatResult, and the object keeps no state, so
 * one instance is shared.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.AnswerQuestionBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object FaqContentInfoMapper : Function<BaseObjectDto<AnswerQuestionBean>,Observable<AnswerQuestionBean>>{
    override fun apply(it: BaseObjectDto<AnswerQuestionBean>): Observable<AnswerQuestionBean> = WebManager.flatResult(it)
}
