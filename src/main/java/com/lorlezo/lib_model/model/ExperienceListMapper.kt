/*
 * Singleton RxJava Function that unwraps a list wrapper of ExperienceBean posts through
 * WebManager.flatResult into an Observable of ArrayList.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 经验贴
 */
internal object ExperienceListMapper : Function<BaseListObjectDto<ExperienceBean>, Observable<ArrayList<ExperienceBean>>> {
    override fun apply(it: BaseListObjectDto<ExperienceBean>): Observable<ArrayList<ExperienceBean>> {
        // Nothing here filters or validates the input, so all handling of the response comes from
        // flatResult.
        return WebManager.flatResult(it)
    }
}
