/*
 * Unwraps a BaseListObjectDto<TestCenterCateChapterBean> into an
 * Observable<ArrayList<TestCenterCateChapterBean>>, shaped as an RxJava Function so it can be
 * handed to flatMap.
 */
package com.lorlezo.module_tiku.model

import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.tiku.TestCenterCateChapterBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.ArrayList

/**
 * It holds no state, so the single object instance can be reused across requests, including ones
 * that run at the same time.
 */
object TiKuHomePageModelGetTestCenterCateChapterList :
    Function<BaseListObjectDto<TestCenterCateChapterBean>, Observable<ArrayList<TestCenterCateChapterBean>>> {
    override fun apply(t: BaseListObjectDto<TestCenterCateChapterBean>): Observable<ArrayList<TestCenterCateChapterBean>> {
        return WebManager.flatResult(t)
    }
}
