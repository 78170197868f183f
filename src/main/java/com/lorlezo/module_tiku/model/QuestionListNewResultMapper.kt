/*
 * Maps a BaseObjectDto of QuestionListBean to an Observable of that single bean; despite the list
 * in its name, no ArrayList is produced here.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.QuestionListBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object QuestionListNewResultMapper : Function<BaseObjectDto<QuestionListBean>, Observable<QuestionListBean>> {
    override fun apply(it: BaseObjectDto<QuestionListBean>): Observable<QuestionListBean> {
        return WebManager.flatResult(it)
    }
}
