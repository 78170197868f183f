/*
 * Shows one order's details and lets the user review the goods, copy the order number, view
 * logistics or terms, and pay for an unpaid order. initView reads the order id and expired flag
 * from the host activity's intent and wires the click listeners. initData asks the presenter for
 * the order, and the presenter hands it back through setOrderDetailData, which fills the layout
 * and stores it in orderInfo for the listeners. startPay saves order facts to SharedPreferences
 * and then starts a WeChat, Alipay or UnionPay payment chosen by pay_type. On success, the Alipay
 * handler and onActivityResult each navigate onward, post "pay_sucess" on EventBus and finish the
 * activity, while receiveEvent reloads the order after payment or review events.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.Md5Util
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.help.PayResult
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.OrderDetailContract
import com.lorlezo.module_my.presenter.OrderDetailPresenter
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import java.io.Serializable
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Implements the contract's View, so the presenter pushes data in through setOrderDetailData and
 * startPay, and events arrive as plain strings through receiveEvent.
 */
class OrderDetailFragment : BasePresenterFragment<String, OrderDetailContract.View, OrderDetailContract.Presenter>(), OrderDetailContract.View {

    /**
     * Stays null until setOrderDetailData runs, so a click that comes earlier reaches the
     * listeners' ?. reads and sends null extras.
     */
    private var orderInfo: OrderDetailData? = null
    /**
     * Created on first use by wechatPayIsOk; startWechatPay only acts once that has run.
     */
    private var wxApi: IWXAPI? = null

    private var mPresenter = OrderDetailPresenter()

    /**
     * Filled from the intent in initView and reused by initData and receiveEvent to load the same
     * order again.
     */
    private var orderId = ""

    override fun getPresenter(): IPresenter<OrderDetailContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_order_detail
    }

    @SuppressLint("CheckResult")
    private fun addListener() {
        RxView.clicks(view!!.findViewById<ImageView>(R.id.order_detail_title_left_img))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mActivity.finish()
                }
        RxView.clicks(view!!.findViewById<TextView>(R.id.order_detail_appraise))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {

                    val text = view!!.findViewById<TextView>(R.id.order_detail_appraise).text
                    // The route is chosen from the button's current label, which
                    // setOrderDetailData sets from is_evaluate. "已评价" (already reviewed) opens the
                    // goods' review list with type 2; any other label opens the review form,
                    // seeded from orderInfo.
                    val isAppraise = text == "已评价"
                    if (isAppraise) {
                        ARouter.getInstance().build("/find/GoodsAppraiseActivity")
                                .withString("goods_id", orderInfo?.goods_id)
                                .withInt("type", 2)
                                .navigation()
                    } else {
                        ARouter.getInstance().build("/my/AppraiseActivity")
                                .withString("order_item_order_id", orderInfo?.orderid)
                                .withString("order_item_order_time", orderInfo?.utime)
                                .withString("goods_id", orderInfo?.goods_id)
                                .withString("order_item_goods_img", orderInfo?.thumb_img)
                                .navigation()
                    }
                }
        RxView.clicks(view!!.findViewById<TextView>(R.id.order_detail_copy))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    val cmb = mActivity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the order number as it is displayed, not as it is stored in
                    // orderInfo, so it reflects whatever text the view shows.
                    cmb.primaryClip = ClipData.newPlainText("lable", view!!.findViewById<TextView>(R.id.order_detail_order_id).text)
                    ToastUtils.showShort("已复制订单号")
                }
        RxView.clicks(view!!.findViewById<TextView>(R.id.order_detail_logistical))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Opens the generic web view on the order's view_url; the button is only
                    // visible when view_type is "1".
                    ARouter.getInstance().build("/module_model/WebViewActivity")
                            .withString("web_view_url", orderInfo?.view_url)
                            .withString("web_view_title", "物流信息").navigation()
                }
        RxView.clicks(view!!.findViewById<TextView>(R.id.agreement_tv))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    ARouter.getInstance().build("/module_model/WebViewActivity")
                            .withString("web_view_url", orderInfo?.agreement?.agreement_addr)
                            .withString("web_view_title", "协议条款").navigation()
                }
    }

    private var is_time_out_order = false

    override fun initView() {
        // Sizes the spacer view to the system status bar height, so the custom title bar sits
        // below it.
        val layoutParams = view!!.findViewById<View>(R.id.view_status_bar).layoutParams
        layoutParams.height = BarUtils.getStatusBarHeight()
        view!!.findViewById<View>(R.id.view_status_bar).layoutParams = layoutParams

        orderId = mActivity!!.intent.getStringExtra("order_item_order_id")
        is_time_out_order = mActivity!!.intent.getBooleanExtra("is_time_order", false)
        // Expired orders hide the whole bottom action area, which includes the pay and review
        // buttons.
        if (is_time_out_order) {
            /*已过期订单*/
            view!!.findViewById<LinearLayout>(R.id.order_detail_bottom_layout).visibility = View.GONE
        }
        addListener()
    }

    override fun initData() {
        // The result arrives later through setOrderDetailData, not as a return value.
        mPresenter.getOrderDetail(orderId)
    }

    /**
     * Can run more than once, because receiveEvent reloads the order. Each run overwrites
     * orderInfo, labels, visibility and the buy button's click listener.
     */
    override fun setOrderDetailData(orderData: OrderDetailData) {
        orderInfo = orderData
        view!!.findViewById<TextView>(R.id.order_detail_name_and_phone).text = orderData.name + "  " + orderData.phone
        // Only the section is hidden; the address text below is still set, to an empty or null
        // value.
        if (orderData.address.isNullOrEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.title_address_layout).visibility = View.GONE
        }
        view!!.findViewById<TextView>(R.id.order_detail_address_detail).text = orderData.address

        Glide.with(mActivity).load(orderData.thumb_img)
                .apply(GlideHelp.roundedCornersOptions())
                .into(view!!.findViewById<ImageView>(R.id.order_detail_goods_img))

        // In night mode the goods image is drawn at half opacity.
        if (NightModeUtil.isNightMode()) {
            view!!.findViewById<ImageView>(R.id.order_detail_goods_img).alpha = 0.5f
        } else {
            view!!.findViewById<ImageView>(R.id.order_detail_goods_img).alpha = 1f
        }

        view!!.findViewById<TextView>(R.id.order_detail_goods_name).text = orderData.goods_name
        view!!.findViewById<TextView>(R.id.order_detail_goods_desc).text = orderData.goods_property
        view!!.findViewById<TextView>(R.id.order_detail_order_id).text = orderData.orderid
        view!!.findViewById<TextView>(R.id.order_detail_pay_time).text = orderData.utime

        if (orderData.valid_time.isNullOrEmpty()) {
            view!!.findViewById<RelativeLayout>(R.id.order_detail_valid_layout).visibility = View.GONE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.order_detail_valid_layout).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.order_detail_valid_time).text = orderData.valid_time
        }

        // A delivery code of "0" is treated like a missing one and hides the row.
        if (orderData.delivery_code.isNullOrEmpty() || orderData.delivery_code == "0") {
            view!!.findViewById<RelativeLayout>(R.id.order_detail_delivery_code_layout).visibility = View.GONE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.order_detail_delivery_code_layout).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.order_detail_delivery_code).text = orderData.delivery_code
        }
        var payText = ""
        val payType = orderData.pay_type
        // Maps pay_type codes to labels: "2" Alipay, "4" WeChat, "3" UnionPay, "10" redeemed. Any
        // other code shows an empty label. startPay dispatches on the same codes.
        payText = when (payType) {
            "2" -> "支付宝"
            "4" -> "微信"
            "3" -> "银联"
            "10" -> "兑换"
            else -> ""
        }
        view!!.findViewById<TextView>(R.id.order_detail_pay_type).text = payText

        if (orderData.grounp_rule_str.isNullOrEmpty()) {
            view!!.findViewById<RelativeLayout>(R.id.order_detail_group_rule_layout).visibility = View.GONE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.order_detail_group_rule_layout).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.order_detail_group_rule_tv).text = orderData.grounp_rule_str
        }

        // Shown only when the text parses to a number above zero; for example "0.00" hides the
        // row. A non-numeric, non-empty value makes toFloat throw NumberFormatException.
        if (orderData.coupon.isNotEmpty() && !(orderData.coupon.toFloat() <= 0)) {
            view!!.findViewById<RelativeLayout>(R.id.order_detail_discount_layout).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.order_detail_discount_tv).text = orderData.coupon
        } else {
            view!!.findViewById<RelativeLayout>(R.id.order_detail_discount_layout).visibility = View.GONE
        }

        // Same rule as the discount row; for example a coupon_less of "5" is shown as "-¥5".
        if (orderData.coupon_less.isNotEmpty() && !(orderData.coupon_less.toFloat() <= 0)) {
            view!!.findViewById<RelativeLayout>(R.id.order_detail_coupon_layout).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.order_detail_coupon_tv).text = "-¥" + orderData.coupon_less
        } else {
            view!!.findViewById<RelativeLayout>(R.id.order_detail_coupon_layout).visibility = View.GONE
        }

        view!!.findViewById<TextView>(R.id.order_detail_goods_price).text = orderData.goods_price
        view!!.findViewById<TextView>(R.id.order_detail_goods_num).text = "x" + orderData.goods_quantity
        view!!.findViewById<TextView>(R.id.order_detail_goods_delivery).text = orderData.fee
        view!!.findViewById<TextView>(R.id.order_detail_order_price).text = orderData.order_amount

        // This label is what the appraise click handler in addListener compares against.
        if (orderData.is_evaluate == "1") {
            view!!.findViewById<TextView>(R.id.order_detail_appraise).text = "已评价"
        } else {
            view!!.findViewById<TextView>(R.id.order_detail_appraise).text = "晒单评价"
        }
        if (orderData.view_type == "1") {
            view!!.findViewById<TextView>(R.id.order_detail_logistical).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.order_detail_logistical).visibility = View.GONE
        }
        // pay_status "0" is unpaid, "1" is paid, and "2" and "3" change nothing. Every other value
        // also falls through without any change.
        when (val payStatus = orderData.pay_status) {
            /*待支付*/
            "0" -> {
                // Reads a value stored under the order id itself and treats it as a Unix time in
                // seconds. With nothing stored, the button always reads "重新发起" (start again).
                val value = SharedPreferencesUtil.getInstance().getValue(orderData.orderid, "")
                if (value .toString().isNotEmpty()){
                    val currentTimeMillis = System.currentTimeMillis() / 1000
                    // Older than 86400 seconds means start again, otherwise pay now. For example,
                    // stored 1000 and now 90000 gives 89000 > 86400, so the label is "重新发起". A
                    // non-numeric stored value makes toLong throw.
                    if (currentTimeMillis - value.toString().toLong() > 24 * 3600) {
                        view!!.findViewById<TextView>(R.id.order_detail_buy_now).text = "重新发起"
                    } else {
                        view!!.findViewById<TextView>(R.id.order_detail_buy_now).text = "立即支付"
                    }
                }else{
                    view!!.findViewById<TextView>(R.id.order_detail_buy_now).text = "重新发起"
                }

                // An unpaid order cannot be reviewed, so the review button is hidden.
                view!!.findViewById<TextView>(R.id.order_detail_appraise).visibility = View.GONE
            }
            /*已支付*/
            "1" -> {
                // A paid order swaps the pay button for the review button and reveals the payment
                // time row.
                view!!.findViewById<TextView>(R.id.order_detail_buy_now).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.order_detail_appraise).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.order_detail_pay_time_layout).visibility = View.VISIBLE
            }
            "2" -> {
            }
            "3" -> {
            }
        }
        // The action is chosen by the label set above. Start again reopens the goods page so a new
        // order can be made, and pay now asks the presenter to check the order's coupon. Any other
        // label does nothing.
        view!!.findViewById<TextView>(R.id.order_detail_buy_now).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (view!!.findViewById<TextView>(R.id.order_detail_buy_now).text == "重新发起") {
                    ARouter.getInstance().build("/find/ShopDetailActivity")
                            .withString("goods_id", orderData.goods_id)
                            .withInt("is_shop", 0)
                            .navigation()

                } else if (view!!.findViewById<TextView>(R.id.order_detail_buy_now).text == "立即支付") {
                    mPresenter.checkCouponIsUse(orderData.orderid ?: "", orderData)

                }
            }
        })

        // The terms link is hidden when the agreement flag is empty or "0"; the link's URL comes
        // from orderInfo at click time.
        if (orderData.agreement?.agreement.isNullOrEmpty() || "0" == orderData.agreement?.agreement){
            view!!.findViewById<TextView>(R.id.agreement_tv).visibility = View.GONE
        }else{
             view!!.findViewById<TextView>(R.id.agreement_tv).visibility = View.VISIBLE
        }
    }

    override fun orderIsOk(item: OrderDetailData) {
    }

    /**
     * The stored order_from_type is read back by both success paths to pick the screen shown after
     * payment. The order id and agreement are also saved before any payment SDK starts.
     */
    override fun startPay(item: OrderDetailData) {
        SharedPreferencesUtil.getInstance()
                .putValue("order_item_order_id", item.orderid)
        SharedPreferencesUtil.getInstance()
                .putObject("agreement_bean", item.agreement as Serializable?)
        SharedPreferencesUtil.getInstance()
                .putValue("order_from_type", item.courseType)
        LogUtils.d("-------立即支付回调 ---->" + item.pay_type)
        when (item.pay_type) {
            /*微信支付*/
            "4" -> {
                if (wechatPayIsOk()) {
                    LogUtils.d("testtest", "==支持微信支付===" + item.rsa_sign)
                    val req = PayReq()
                    // rsa_sign is a JSON object whose "sign" field is, for WeChat, itself a JSON
                    // string holding the request fields. For Alipay and UnionPay that "sign"
                    // string is passed on unchanged.
                    val optString = JSONObject(item.rsa_sign.toString()).optString("sign")
                    val signParams = JSONObject(optString)
                    // A TreeMap keeps keys in sorted order, so getPaySign joins them as appid,
                    // noncestr, package, partnerid, prepayid, timestamp no matter what order they
                    // were inserted in.
                    val map = TreeMap<String, String>()
                    map["appid"] = signParams!!.optString("appId")
                    map["partnerid"] = signParams!!.optString("partnerId")
                    map["prepayid"] = signParams!!.optString("prepayId")
                    map["package"] = signParams!!.optString("package")
                    map["noncestr"] = signParams!!.optString("nonceStr")
                    map["timestamp"] = signParams!!.optString("timeStamp")
                    req.appId = signParams!!.optString("appId")
                    req.partnerId = signParams!!.optString("partnerId")
                    req.prepayId = signParams!!.optString("prepayId")
                    req.packageValue = signParams!!.optString("package")
                    req.nonceStr = signParams!!.optString("nonceStr")
                    req.timeStamp = signParams!!.optString("timeStamp")
                    // The signature is computed on the device from the same six values copied into
                    // req, so map and req must stay in step.
                    req.sign = getPaySign(map)
                    startWechatPay(req)
                    LogUtils.d("testtest", "===跳转到微信支付===")
                } else {
                    // When WeChat is missing, wechatPayIsOk has already shown a toast; nothing
                    // else happens here.
                    LogUtils.d("testtest", "===不支持微信支付===")
                }
            }
            /*支付宝支付*/
            "2" -> {
                val optString = JSONObject(item.rsa_sign.toString())
                        .optString("sign")
                startAliPay(optString)
            }
            /*银联支付*/
            "3" -> {
                val optString = JSONObject(item.rsa_sign.toString())
                        .optString("sign")
                // The "sign" string is passed as the transaction number, and "00" is passed as the
                // mode argument. The result comes back through onActivityResult.
                startUnionPay(optString, "00")
            }
        }
    }


    /**
     * Tags the Message posted from the Alipay worker thread, so mHander can recognise it.
     */
    private val ALIPAY_FLAG = 1
    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result string
     * reaches the UI through a Message sent to mHander.
     */
    fun startAliPay(payInfo: String) {
        val runnable = Runnable {
            val alipay = PayTask(mActivity)
            val result = alipay.pay(payInfo, true)
            LogUtils.e("支付宝返回", result)
            val message = Message()
            message.what = ALIPAY_FLAG
            message.obj = result
            mHander.sendMessage(message)
        }
        Thread(runnable).start();
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates it. Here that is
     * the thread building the fragment, so handleMessage runs there too.
     */
    private var mHander: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                ALIPAY_FLAG -> {
                    val result = PayResult(msg!!.obj as String)
                    val resultInfo = result.result
                    val resultStatus = result.resultStatus
                    // "9000" counts as success and "8000" as still being confirmed. Every other
                    // status shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Defaults to "0" when nothing was stored. "0" opens the order list, and
                        // any other value opens the payment success screen.
                        var orderType = SharedPreferencesUtil.getInstance()
                                .getValue("order_from_type", "0") as String
                        if (orderType.equals("0")) {
                            val postcard = ARouter.getInstance().build("/my/MyOrderActivity")
                            postcard.navigation()
                        } else {
                            val postcard = ARouter.getInstance().build("/my/PaySuccessActivity")
                            postcard.navigation()
                        }

                        // receiveEvent also matches this string, so the order reloads before the
                        // activity finishes.
                        EventBus.getDefault().post("pay_sucess")
                        mActivity.finish()

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showShort("支付结果确认中")
                    } else {
                        ToastUtils.showShort("支付失败")
                    }
                }
            }
        }
    }


    private fun startUnionPay(tn: String, model: String) {
        LogUtils.d("tn----->$tn,----->$model")
        // The two null arguments are passed straight to the SDK; the result is delivered to
        // onActivityResult.
        UPPayAssistEx.startPay(mActivity, null, null, tn, model)
    }


    private fun startWechatPay(request: PayReq) {
        // If wxApi was never created, both calls are skipped without any message.
        wxApi?.registerApp("YOUR_WECHAT_APP_ID")
        wxApi?.sendReq(request)
    }

    /**
     * Creates the API once and returns false after a toast when the WeChat app is not installed.
     * Otherwise it returns true.
     */
    private fun wechatPayIsOk(): Boolean {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID")
        }
        if (wxApi != null && !wxApi!!.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信客户端!")
            return false
        }
        return true
    }

    /**
     * Joins the sorted pairs as key=value&, appends the key entry, then takes the MD5 and
     * uppercases it. For example {appid=a, noncestr=n} becomes "appid=a&noncestr=n&key=…" before
     * hashing. Each pair is also logged.
     */
    private fun getPaySign(map: TreeMap<String, String>): String {
        val sb = StringBuilder()
        for (key in map.keys) {
            LogUtils.d("--->key :" + key + "--->value: " + map["$key"])
            sb.append(key + "=" + map["$key"])
            sb.append("&")
        }
        val signSource = sb.append("key=YOUR_WECHAT_API_KEY").toString()
        return Md5Util.getStringMD5(signSource).toUpperCase()
    }

    override fun receiveEvent(selectTagEvent: String) {

        // Each of these three events reloads the current order. Any other string is ignored.
        when (selectTagEvent) {
            "wx_pay_success", "pay_sucess", "add_goods_appraise_success" -> {
                mPresenter.getOrderDetail(orderId)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no data Intent is ignored. The UnionPay outcome is read from the
        // "pay_result" extra, and missing extras or a missing key throw at the !! operators.
        if (data == null) return
        val extras = data!!.extras
        val pay_result = extras!!.getString("pay_result")
        // The match ignores case. "success" follows the same path as the Alipay success, plus a
        // toast, while "cancel" and "fail" only log. Any other value does nothing.
        when (pay_result!!.toLowerCase()) {
            "success" -> {
                LogUtils.d("union pay success callback")
                var orderType = SharedPreferencesUtil.getInstance()
                        .getValue("order_from_type", "0") as String
                if (orderType.equals("0")) {
                    val postcard = ARouter.getInstance().build("/my/MyOrderActivity")
                    postcard.navigation()
                } else {
                    val postcard = ARouter.getInstance().build("/my/PaySuccessActivity")
                    postcard.navigation()
                }

                EventBus.getDefault().post("pay_sucess")
                ToastUtils.showShort("支付成功")
                mActivity.finish()
            }
            "cancel" -> LogUtils.d("union pay cancel callback")
            "fail" -> LogUtils.d("union pay fail callback")

        }
    }


}
