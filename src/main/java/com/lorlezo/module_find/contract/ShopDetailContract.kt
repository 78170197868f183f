/*
 * Declares the goods-detail contract: a Presenter typed to the nested View loads details and
 * checks a purchase, and the View shows both results.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.GoodsDetailData

interface ShopDetailContract {
    interface View : IView {
        fun updateGoodsInfo(goodsDetailData: GoodsDetailData)

        fun showAlreadyButResult(is_buy: String, content: String)
    }

    interface Presenter : IPresenter<View> {
        /**
         * isShop is an Int, unlike the String ids elsewhere in these contracts.
         */
        fun getGoodsDetail(goodsID: String, isShop: Int)
        fun alreadyBuy(goods_id: String, property_id: String)
    }
}
