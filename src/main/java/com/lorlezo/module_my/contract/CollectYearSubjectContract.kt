/*
 * Pairs a View taking a List of ChapterBean with a Presenter that loads by the like String.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ChapterBean

interface CollectYearSubjectContract {
    interface View : IBaseView {
        fun showData(list: List<ChapterBean>)

    }

    interface Presenter : IPresenter<View> {
        fun getData(like: String)
        /**
         * Returns a String directly, unlike getData.
         */
        fun getYearTitle(year: String): String

    }
}
