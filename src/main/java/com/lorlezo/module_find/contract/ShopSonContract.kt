/*
 * Declares the shop list contract: a Presenter typed to the nested View with load, refresh and
 * load-more requests, and a View showing the list and the bottom info.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.ShopHomeListData

interface ShopSonContract {
    interface Presenter : IPresenter<View> {
        /**
         * getShopListData and getShopList both take no arguments; the category comes from the
         * View's getCategoryID.
         */
        fun getShopListData()
        fun refreshData()
        fun loadMoreData()
        fun getShopList()
    }

    interface View : IView {
        fun getCategoryID(): String
        fun refreshSuccess()
        fun showShopList(shopList: List<ShopHomeListData>)
        fun loadMoreSuccess()
        fun setBottomInfo(isShow: Boolean)
    }
}
