package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.Category

interface ShopContract {
    interface View : IView{
        /**
         * Takes a MutableList, so the View may modify the titles it receives.
         */
        fun setTitleData(titleList: MutableList<Category>)
    }

    interface Presenter : IPresenter<View> {
        fun getTitleList()
    }
}
