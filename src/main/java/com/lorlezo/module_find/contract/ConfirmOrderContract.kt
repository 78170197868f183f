/*
 * Declares the order-confirmation contract between a Preseneter typed to the nested View and that
 * View, which extends IBaseView. Besides display callbacks, the View has getters for the selected
 * goods, the address and WeChat checks and the pay type, plus one start method for each payment
 * channel.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.tencent.mm.opensdk.modelpay.PayReq

interface ConfirmOrderContract {
    interface View : IBaseView {
        fun setAddressInfo(addressInfo: AddressData)
        fun getSelectGoodsInfo(): String
        fun addressIsOk(): Boolean
        fun wechatPayIsOk(): Boolean
        fun getPayType(): String
        /**
         * PayReq is the WeChat Open SDK request type; the Alipay and UnionPay starts take plain
         * strings instead.
         */
        fun startWechatPay(request: PayReq)
        fun startAliPay(payInfo: String)
        fun startUnionPay(tn: String, model: String)
        fun calculateTotalDeliveryPrice(price: String, first_weight: String, additional_price: String)
        fun showCouponList(list: MutableList<CouponItemBean>)
        fun showCouponPop(useList: List<CouponItemBean>, unUseList: List<CouponItemBean>)
    }

    interface Preseneter : IPresenter<View> {
        fun getDefaultAddress()
        fun pushOrder(addOrderData: AddOrderData)
        fun getOrderID(): String
        fun getDeliveryWithAddress(goods_id: String, province_id: String, city_id: String)
        /**
         * coupon_receive_id is the only nullable argument; every other value, amounts included, is
         * a String.
         */
        fun addOrder(goodsInfo: GoodsDetailData, addr_id: String, fee: String, goods_quantity: String, order_amount: String, user_code: String, code_discount: String, code_user_id: String, goods_rebate_mony: String, offline_coupons: String, coupon_receive_id: String?)
        /**
         * The overloads differ in result: this one returns a list, while the two-argument form
         * returns nothing.
         */
        fun getCouponList(): MutableList<CouponItemBean>
        fun getCouponList(money: String, goodsId: String)
        fun getCouponUnList(money: String, goodsId: String)
    }
}
