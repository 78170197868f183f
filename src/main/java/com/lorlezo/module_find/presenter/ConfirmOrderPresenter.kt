/*
 * Drives order confirmation: it checks the chosen pay type and address, creates the order on the
 * server, then starts the payment flow that the reply's pay_type selects (Alipay, UnionPay or
 * WeChat Pay) through the view. It also loads the default address, the delivery price for an
 * address and two coupon lists. The list from getCouponList is kept in mCouponList so that
 * getCouponUnList can show both lists together. The latest created order's id is held in orderID
 * and saved to SharedPreferences along with agreement and course-type data. Network calls run on
 * io and report on the main thread.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.Md5Util
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_find.contract.ConfirmOrderContract
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.TreeMap
import org.json.JSONObject

class ConfirmOrderPresenter : BasePresenter<ConfirmOrderContract.View>(), ConfirmOrderContract.Preseneter {
    private var model: FindModel = AllModelSingleton.getFindModel()
    private val PARTNER = "YOUR_ALIPAY_PARTNER_ID"
    private val SELLER = "00000000000"
    private val UNION_MODE = "00"
    private var orderID: String = ""
    /**
     * Set only by getCouponList, and set to empty when that call fails. getCouponUnList reuses it,
     * so getCouponList must run first or the popup's first list is empty.
     */
    private var mCouponList: MutableList<CouponItemBean> = ArrayList()
    @SuppressLint("CheckResult")
    override fun addOrder(goodsData: GoodsDetailData, addr_id: String, fee: String, goods_quantity: String,
                          order_amount: String, user_code: String, code_discount: String, code_user_id: String,
                          goods_rebate_mony: String, offline_coupons: String, coupon_receive_id: String?) {
        // The group rule is sent as a JSON string, not as an object.
        val goodsGroupInfo = Gson().toJson(goodsData.grounp_rule)
        // Pay type "0" means no type was chosen, so the method stops with a toast before any
        // request is sent.
        when (mView.getPayType()) {
            "0" -> {
                ToastUtils.showShort("请选择支付类型")
                return
            }
        }
        if (!mView.addressIsOk()) {
            ToastUtils.showShort("请选择地址")
            return
        }
        // The request uses the view's pay type, but pay() picks the payment channel from the
        // pay_type in the server's reply.
        model.addOrder(mView.getPayType(), goodsData.service_type, "1",
                "1", goods_quantity, goodsData.goods_id,
                goodsData.goods_name, order_amount, goodsData.discount_range,
                mView.getSelectGoodsInfo(), goodsData.valid_time.toString(),
                goodsData.valid_date.toString(), "0", fee, addr_id,
                goodsGroupInfo, goodsData.coupon.toString(), user_code,
                code_discount, code_user_id, goods_rebate_mony,offline_coupons, coupon_receive_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: AddOrderData ->
                    pay(data)
                    // This runs after pay() has started the payment UI, and it stores the order's
                    // ctime with the order id itself as the key.
                    SharedPreferencesUtil.getInstance().putValue(data.orderid, data.ctime)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun getDefaultAddress() {
        model.getDefaultAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    mView.setAddressInfo(dto.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun pushOrder(addOrderData: AddOrderData) {
        // Every field comes from an AddOrderData the caller already holds. The success result is
        // ignored and only failures are reported.
        val goodsInfo = Gson().toJson(addOrderData.goods_info)
        model.pushOrder(addOrderData.pay_type, addOrderData.service_type,
                addOrderData.type, addOrderData.is_test_order, addOrderData.goods_quantity,
                addOrderData.goods_id, addOrderData.goods_name, addOrderData.order_amount,
                addOrderData.discount, goodsInfo, addOrderData.valid_time, addOrderData.valid_date,
                addOrderData.is_charge, addOrderData.fee, addOrderData.addr_id, addOrderData.orderid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    private fun pay(addOrderData: AddOrderData) {
        // Kept so that getOrderID can return it later.
        orderID = addOrderData.orderid
        SharedPreferencesUtil.getInstance().putValue("order_item_order_id", addOrderData.orderid)
        SharedPreferencesUtil.getInstance().putObject("agreement_bean", addOrderData.agreement as Serializable)
        SharedPreferencesUtil.getInstance().putValue("order_from_type", addOrderData.courseType)
        // A pay_type other than "2", "3" or "4" still saves the values above but starts no
        // payment. Each branch parses rsa_sign as JSON. Alipay and UnionPay receive only its
        // "sign" field, which optString returns as an empty string when the field is missing.
        when (addOrderData.pay_type) {
            "2" -> {
                mView.startAliPay(JSONObject(addOrderData.rsa_sign.toString()).optString("sign"))
            }
            "3" -> {
                LogUtils.d("----->data : " + JSONObject(addOrderData.rsa_sign.toString()).optString("sign"))
                mView.startUnionPay(JSONObject(addOrderData.rsa_sign.toString()).optString("sign"), UNION_MODE)
            }
            "4" -> {
                // If the view reports WeChat Pay as unavailable, the user is shown nothing and
                // only a log line is written.
                val isPaySupported = mView.wechatPayIsOk()
                if (isPaySupported) {
                    LogUtils.d("testtest", "==支持微信支付===" + addOrderData.rsa_sign)
                    val req = PayReq()
                    val jsonObj = JSONObject(addOrderData.rsa_sign.toString())
                    // The TreeMap keeps its keys in ascending order, which getPaySign depends on.
                    // The keys are lower-case names, while the values are read from camel-case
                    // fields of rsa_sign, for example appId becomes appid.
                    val map: TreeMap<String, String> = TreeMap()
                    map.put("appid", jsonObj.optString("appId"))
                    map.put("partnerid", jsonObj.optString("partnerId"))
                    map.put("prepayid", jsonObj.optString("prepayId"))
                    map.put("package", jsonObj.optString("package"))
                    map.put("noncestr", jsonObj.optString("nonceStr"))
                    map.put("timestamp", jsonObj.optString("timeStamp"))
                    req.appId = jsonObj.optString("appId")
                    req.partnerId = jsonObj.optString("partnerId")
                    req.prepayId = jsonObj.optString("prepayId")
                    req.packageValue = jsonObj.optString("package")
                    req.nonceStr = jsonObj.optString("nonceStr")
                    req.timeStamp = jsonObj.optString("timeStamp")
                    // The sign is computed on the client from the six fields above. It is not
                    // taken from the server's reply.
                    req.sign = getPaySign(map)
                    mView.startWechatPay(req)
                    LogUtils.d("testtest", "===跳转到微信支付===")
                } else {
                    LogUtils.d("testtest", "===不支持微信支付===")
                }
            }
        }
    }

    // Sorted params joined as key=value&..., followed by the pay key, MD5-hashed and upper-cased
    private fun getPaySign(map: TreeMap<String, String>): String {
        val builder = StringBuilder()
        for (key in map.keys) {
            LogUtils.d("--->key :" + key + "--->value: " + map.get(key))
            builder.append(key + "=")
                    .append(map.get(key))
            // An "&" follows every pair, including the last, which separates the pairs from the
            // appended key. For example, {appid=a, noncestr=n} becomes "appid=a&noncestr=n&key=…".
            builder.append("&")
        }
        // Captured before the key is appended and used only for the log below.
        val unsignedValue: String = builder.toString()
        builder.append("key=YOUR_WECHAT_PAY_KEY")
        val value: String = builder.toString()
        LogUtils.e("testtest", "二次签名排序:  " + unsignedValue)
        return Md5Util.getStringMD5(value).toUpperCase()
    }

    @SuppressLint("CheckResult")
    override fun getDeliveryWithAddress(goods_id: String, province_id: String, city_id: String) {
        model.getDeliveryWithAddress(goods_id, province_id, city_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ delivery ->
                    mView.calculateTotalDeliveryPrice(delivery.price, delivery.first_weight, delivery.additional_price)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }


    override fun refresh() {
    }

    /**
     * Empty until an addOrder succeeds. After that it holds only the most recent order's id.
     */
    override fun getOrderID(): String {
        return orderID
    }

    @SuppressLint("CheckResult")
    override fun getCouponList(money: String, goodsId: String) {
        // This wait dialog is not hidden in this method. In this file only getCouponUnList calls
        // hideDialog.
        mView.showWaitDialog("正在计算价格,请稍后...")
        model.getCouponList(money, goodsId, "0", 1, 2000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The list is replaced, not appended to, so repeated calls keep only the
                    // latest result.
                    mCouponList = it.toMutableList()
                    mView.showCouponList(mCouponList)
                }, {
                    // On failure the list is reset to empty and still shown, so the view never
                    // keeps an old list. No toast is shown.
                    mCouponList = ArrayList()
                    mView.showCouponList(mCouponList)
                })
    }

    @SuppressLint("CheckResult")
    override fun getCouponUnList(money: String, goodsId: String) {
        mView.showWaitDialog("")
        // This is the same request as getCouponList, except that "1" replaces "0". The 1 and 2000
        // arguments are the same in both.
        model.getCouponList(money, goodsId, "1", 1, 2000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // The popup pairs the list saved by getCouponList with this new result. The
                    // new result is not stored.
                    mView.showCouponPop(mCouponList, it)
                }, {
                    mView.hideDialog()
                    // On failure the popup still opens, with an empty second list.
                    mView.showCouponPop(mCouponList, ArrayList())
                })
    }

    /**
     * Returns the live list, not a copy, so a caller's changes also change what getCouponUnList
     * shows later.
     */
    override fun getCouponList(): MutableList<CouponItemBean> {
        return mCouponList
    }
}
