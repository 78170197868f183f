/*
 * Declares a goods detail contract whose View extends IView. The Presenter fetches by a String id
 * and an Int shop flag, and the View gets the property names as nested lists.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.GoodsDetailData

interface CourseShopDetailContract {

    interface Presenter : IPresenter<View> {
        fun getGoodsDetail(goodsID: String, isShop: Int)
    }

    interface View : IView {
        fun updateGoodsInfo(goodsDetailData: GoodsDetailData)
        fun showBuyPropertiesDialog(names: List<List<String>>, isSingleList: Boolean)
    }

}
