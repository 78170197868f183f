/*
 * Connects an order detail view to a presenter that loads an order by ID and checks whether it is
 * usable. Results come back to the view as OrderDetailData through its three callbacks.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.OrderDetailData

import org.json.JSONException

interface OrderDetailContract {
    interface View: IView {
        fun setOrderDetailData(orderData: OrderDetailData)
        @Throws(JSONException::class)
        fun startPay(item: OrderDetailData)
        fun orderIsOk(item: OrderDetailData)
    }

    interface Presenter: IPresenter<View> {
        /**
         * 获取订单详情
         */
        fun getOrderDetail(order_id:String)

        /**
         * 判断该订单是否可用
         */
        fun checkCouponIsUse(orderId:String, item: OrderDetailData)
    }
}
