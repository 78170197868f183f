/*
 * Maps a BaseObjectDto of QuestionImgBean to an Observable of that one bean, not a list, by
 * passing the response to WebManager.flatResult.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

object QuestionImgResultMapper : Function<BaseObjectDto<QuestionImgBean>, Observable<QuestionImgBean>> {
    override fun apply(it: BaseObjectDto<QuestionImgBean>): Observable<QuestionImgBean> {
        return WebManager.flatResult(it)
    }
}
