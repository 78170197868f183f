/*
 * Pairs a screen with category titles: getTitleData loads Category items, and the presenter hands
 * them to setTitleData as a mutable list.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.Category

interface MyCommentContract {
    interface Presenter : IPresenter<View> {
        fun getTitleData()
    }

    interface View : IView {
        fun setTitleData(titleDataList:MutableList<Category>)
    }
}
