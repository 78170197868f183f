/*
 * Declares the shop-home contract: a Presenter typed to the nested View loads banners, tabs and a
 * category's list, and the View takes banners and tabs and signals a refresh.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.lib_model.bean.tiku.BannerData

interface ShopHomeContract {
    interface Presenter : IPresenter<View> {
        fun getBannerData()
        fun getShopTabData()
        /**
         * This is the only request with an argument, a String category_id.
         */
        fun getShopListData(category_id: String)
    }

    interface View : IView {
        fun showBannerData(bannerData: ArrayList<BannerData>)
        fun refreshSuccess()
        fun showTabData(tabListData: ArrayList<ShopHomeTabData>)
    }
}
