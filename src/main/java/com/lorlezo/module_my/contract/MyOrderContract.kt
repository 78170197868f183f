/*
 * Links an order list view to its presenter: refreshData, loadMore and getOrderList supply order
 * lists to setOrderData, while checkCouponIsUse takes the OrderData item that orderIsOk also
 * receives.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.OrderData

import org.json.JSONException

interface MyOrderContract {
    interface View : IView {
        fun setOrderData(orderLis: java.util.ArrayList<OrderData>)
        fun refreshSuccess()
        fun loadMoreSuccess()
        @Throws(JSONException::class)
        fun orderIsOk(item: OrderData)
    }

    interface Presenter : IPresenter<View> {
        fun refreshData()
        fun loadMore()
        /**
         * 获取订单列表
         */
        fun getOrderList()

        /**
         * 判断该订单是否可用
         * orderId订单ID item订单详情
         */
        fun checkCouponIsUse(orderId: String, item: OrderData)
    }
}
