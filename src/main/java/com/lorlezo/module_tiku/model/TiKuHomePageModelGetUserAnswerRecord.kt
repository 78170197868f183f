/*
 * Flattens a BaseListObjectDto<UserAnswerCacheBean> response into an
 * Observable<ArrayList<UserAnswerCacheBean>> for a flatMap step.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.UserAnswerCacheBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.ArrayList

object TiKuHomePageModelGetUserAnswerRecord : Function<BaseListObjectDto<UserAnswerCacheBean>, Observable<ArrayList<UserAnswerCacheBean>>> {
    override fun apply(t: BaseListObjectDto<UserAnswerCacheBean>): Observable<ArrayList<UserAnswerCacheBean>> {
        // Any emission or error comes from WebManager.flatResult, since this method adds no logic
        // of its own.
        return WebManager.flatResult(t)
    }
}
