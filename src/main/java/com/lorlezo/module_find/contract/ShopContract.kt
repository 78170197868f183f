package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.Category

interface ShopContract {
    interface View : IView{
        /**
         * Takes a read-only List; the View keeps its own copy of the titles.
         */
        fun setTitleData(titleList: List<Category>)
    }

    interface Presenter : IPresenter<View> {
        fun getTitleList()
    }
}
