/*
 * Drives a checkout screen for goods picked on an earlier screen. It reads the goods, quantity and
 * line items from the activity intent, shows them, and keeps a running total built from unit
 * price, quantity, a tiered group discount, an offline deduction, a shipping fee and a selected
 * coupon. Pricing runs in two stages: calculateGoodsUnCouponPrice fills noCouponPrice, then the
 * presenter's coupon reply arrives in showCouponList, which subtracts the coupon in
 * calculateGoodsCouponPrice and renders the amount to pay. Shipping depends on address and
 * quantity: a change goes through getDeliveryWithAddress, and the presenter's fee reply in
 * calculateTotalDeliveryPrice restarts the total. Payment uses Alipay on a worker thread posting
 * back to a Handler, UnionPay returning through onActivityResult, or WeChat finishing through
 * receiveEvent.
 */
package com.lorlezo.module_find.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.FeeRuleData
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.bean.find.GrounpRule
import com.lorlezo.lib_model.help.PayResult
import com.lorlezo.lib_model.widget.CouponPopWindow
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.ConfirmOrderContract
import com.lorlezo.module_find.presenter.ConfirmOrderPresenter
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * The presenter calls back into this view with addresses, coupon lists, fee parameters and payment
 * payloads. It also reads from it the pay type, whether the address is valid, and the selected
 * goods as JSON.
 */
class ConfirmOrderFragment : BasePresenterFragment<String, ConfirmOrderContract.View, ConfirmOrderContract.Preseneter>(), ConfirmOrderContract.View, View.OnClickListener {
    override fun getPresenter(): IPresenter<ConfirmOrderContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_confirm_order
    }

    /**
     * Filled in initView from the intent; most later code dereferences it with !!, so it must be
     * set before initData runs.
     */
    var goodsInfo: GoodsDetailData? = null
    /**
     * After initView this is always "2", "3" or "4", because changePayType(2) runs there;
     * getPayType hands it to the presenter.
     */
    var selectPayType = "0"
    var mPresenter = ConfirmOrderPresenter()
    /**
     * Read from the "shop_buy_num" extra, which defaults to 0; the reduce button only lowers it
     * while it is above 1.
     */
    var currentNum = 1
    //商品购买总价
    var totalPrice = 0f
    //商品初始单价
    var goodsPrice = 0f
    //商品原价
    var originalPrice = 0f
    //运费
    private var totalDeliveryPrice = 0f
    /**
     * Line items of the chosen goods. They are summed into goodsPrice and originalPrice,
     * serialized by getSelectGoodsInfo and each charged a fee in calculateTotalDeliveryPrice.
     */
    var oneList = ArrayList<GoodsOneItemData>()
    var selectStr = ""
    /**
     * Both flags are overwritten on every pass of the loop in setAddressAndDelivery, so the last
     * item in oneList decides them; the tiku path forces both to false.
     */
    var isAddress = true
    var isDeliveryPrice = true
    /**
     * calculateGoodsUnCouponPrice sets this; the coupon stage subtracts from it, and the coupon
     * pop-up request is priced against it.
     */
    var noCouponPrice = 0.00f   //在没有使用优惠卷前的总价;
    var groupRuleList: ArrayList<GrounpRule> = arrayListOf()
    private var currentAddress: AddressData? = null
    private var nowCoupon: CouponItemBean? = null
    /**
     * Stays "0" until setAddressInfo stores an address id; it is sent with addOrder.
     */
    private var add_id = "0"
    /**
     * Coupon deduction kept as text and parsed with toFloat; "0" means no coupon is applied.
     */
    private var lessMoneny = "0"
    private val ALIPAY_FLAG = 1
    private var wxApi: IWXAPI? = null
    private var isFromTiku = false
    //优惠价
    private var preferentialPrice = 0f

    /**
     * Comes from the "shop_max_buy_count" extra; when that extra is missing, the cap is
     * effectively absent.
     */
    private var maxBuyCount = Int.MAX_VALUE

    /**
     * Created on the fragment's thread, so Alipay results sent from the worker thread in
     * startAliPay are handled here on the UI thread.
     */
    private var mHander = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg?.what == ALIPAY_FLAG) {
                val payObj = msg.obj
                val payResult = PayResult(payObj as String)
                payResult.getResult()
                val resultStatus = payResult.getResultStatus()
                // "9000" is handled as success, "8000" as still being confirmed, and any other
                // status as failure, which opens the order list and closes the screen.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showShort("支付成功")
                    EventBus.getDefault().post("pay_sucess")
                    // A stored "order_from_type" of "0" sends the user to the order list; any
                    // other value opens the pay-success page.
                    val from_type = SharedPreferencesUtil.getInstance().getValue("order_from_type", "0") as String
                    if (from_type == "0") {
                        ARouter.getInstance().build("/my/MyOrderActivity").navigation()
                    } else {
                        ARouter.getInstance().build("/my/PaySuccessActivity").navigation()
                    }
                    mActivity.finish()
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showShort("支付结果确认中")
                } else {
                    ToastUtils.showShort("支付失败")
                    ARouter.getInstance().build("/my/MyOrderActivity").navigation()
                    mActivity.finish()
                }
            }

        }
    }


    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        StatusBarUtil.setLightMode(mActivity)
        // The extras are cast without checks, so a missing goods info or line-item list makes
        // these casts throw.
        isFromTiku = mActivity.intent.getBooleanExtra("is_from_tiku", false)
        currentNum = mActivity.intent.getIntExtra("shop_buy_num", 0)
        goodsInfo = mActivity.intent.getSerializableExtra("shop_select_goods_info") as GoodsDetailData
        selectStr = mActivity.intent.getStringExtra("shop_select_goods_str")
        maxBuyCount = mActivity.intent.getIntExtra("shop_max_buy_count", Int.MAX_VALUE)
        oneList.clear()
        oneList.addAll(mActivity.intent.getSerializableExtra("shop_select_one_list") as ArrayList<GoodsOneItemData>)
        // throttleFirst drops repeat taps within 300 ms, so a double tap submits one order. The
        // total is formatted with Locale.US so it always uses "." as the decimal separator, for
        // example "49.00".
        RxView.clicks(view!!.findViewById<TextView>(R.id.confirm_order_buy_now))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    goodsInfo?.let {
                        mPresenter.addOrder(it, add_id, totalDeliveryPrice.toString(),
                                currentNum.toString(), String.format(Locale.US, "%.2f", totalPrice), "", "", "", "",
                                preferentialPrice.toString(), nowCoupon?.id
                        )
                    }
                }
        RxView.clicks(view!!.findViewById<TextView>(R.id.confirm_order_reduce_num))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    // This repeats the guard inside calculateBuyNum, so a tap at quantity 1 does
                    // nothing, not even a price recalculation.
                    if (currentNum > 1) {
                        calculateBuyNum(0)
                    }
                }
        RxView.clicks(view!!.findViewById<TextView>(R.id.confirm_order_add_num))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (currentNum < maxBuyCount) {
                        calculateBuyNum(1)
                    } else {
                        ToastUtils.showShort("已经达到最大购买数量")
                    }
                }
        view!!.findViewById<RelativeLayout>(R.id.confirm_order_address_layout).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.confirm_order_alipay_pay_layout).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.confirm_order_wechat_pay_layout).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.confirm_order_union_pay_layout).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.confirm_order_coupon_layout).setOnClickListener(this)
        // Alipay is the default payment choice and its checkbox starts ticked.
        changePayType(2)
    }

    /**
     * Fills the goods row, then shows or hides the group-rule and offline-deduction rows. A
     * non-empty offline_coupons other than "0" becomes preferentialPrice, which is subtracted from
     * every later total.
     */
    override fun initData() {
        goodsInfo?.run {
            Glide.with(mActivity)
                    .load(this.thumb_url)
                    .apply(GlideHelp.roundedCornersOptions())
                    .into(view!!.findViewById<ImageView>(R.id.confirm_order_goods_img))
            view!!.findViewById<TextView>(R.id.confirm_order_goods_name).text = this.goods_name
            view!!.findViewById<TextView>(R.id.confirm_order_goods_select_info).text = selectStr
            view!!.findViewById<TextView>(R.id.confirm_order_buy_num).text = currentNum.toString()
            if (this.grounp_rule_str.isNullOrEmpty()) {
                view!!.findViewById<RelativeLayout>(R.id.confirm_order_group_rule_layout).visibility = View.GONE
            } else {
                view!!.findViewById<RelativeLayout>(R.id.confirm_order_group_rule_layout).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.confirm_order_group_rule).text = this.grounp_rule_str
            }
            if (this.offline_coupons.isNullOrEmpty() || this.offline_coupons == "0") {
                view!!.findViewById<RelativeLayout>(R.id.confirm_order_preferential_layout).visibility = View.GONE
            } else {
                view!!.findViewById<RelativeLayout>(R.id.confirm_order_preferential_layout).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.confirm_order_preferential).text = "-¥" + String.format("%.2f", offline_coupons!!.toFloat())
                preferentialPrice = offline_coupons!!.toFloat()
            }
            // Called after preferentialPrice is set, so the first computed total already includes
            // the deduction.
            setAddressAndDelivery()
        }
    }

    /**
     * In the tiku path, address and shipping are hidden and prices come from the goods' range
     * strings. Otherwise the unit price is summed from the line items, and the default address is
     * requested only when an address is needed.
     */
    private fun setAddressAndDelivery() {
        if (isFromTiku) {
            isAddress = false
            isDeliveryPrice = false
            view!!.findViewById<RelativeLayout>(R.id.confirm_order_address_layout).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.confirm_order_delivery_layout).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.confirm_order_original_price).text = FormatUtils.formatPrice(goodsInfo?.price_range!!)
            val gPriceDiscountStr = goodsInfo?.price_discount_range!!
            view!!.findViewById<TextView>(R.id.confirm_order_goods_price).text = FormatUtils.formatPrice(gPriceDiscountStr)
            // Strips the currency sign to get a number, for example "¥12.50" becomes "12.50",
            // which parses as 12.5.
            val strPrice = if (gPriceDiscountStr.contains("¥")) gPriceDiscountStr.replace("¥", "") else ""
            totalPrice = strPrice.toFloat()
            goodsPrice = strPrice.toFloat()
            view!!.findViewById<TextView>(R.id.confirm_order_pay_total_price).text = FormatUtils.formatPrice(gPriceDiscountStr)
            calculateGoodsTotalPrice()
        } else {
            // goodsPrice and originalPrice are only added to here, never reset. For example, items
            // priced 10 (no discount) and 8 with discount 5.5 give goodsPrice 15.5 and
            // originalPrice 18.
            for (index in 0 until oneList.size) {
                isAddress = oneList[index].is_address == "1"
                isDeliveryPrice = oneList[index].is_delivery_price == "1"
                goodsPrice += if (oneList[index].price_discount.isNullOrEmpty()) {
                    oneList[index].price.toFloat()
                } else {
                    oneList[index].price_discount!!.toFloat()
                }
                originalPrice += oneList[index].price.toFloat()
            }
            view!!.findViewById<TextView>(R.id.confirm_order_goods_price).text = FormatUtils.formatPrice("¥$goodsPrice")
            if (isAddress) {
                //根据网络 初始化地址信息
                mPresenter.getDefaultAddress()
            } else {
                view!!.findViewById<RelativeLayout>(R.id.confirm_order_address_layout).visibility = View.GONE
            }
            view!!.findViewById<TextView>(R.id.confirm_order_original_price).text = FormatUtils.formatPrice("¥$originalPrice")
            calculateGoodsTotalPrice()
        }
    }

    /**
     * 计算加减法
     */
    private fun calculateBuyNum(type: Int) {
        // Type 0 decreases and type 1 increases the quantity. Fee rules depend on quantity, so
        // shipping is fetched again when an address is known and shipping applies; otherwise only
        // the total is recomputed.
        when (type) {
            0 -> {
                //减法
                if (currentNum > 1) {
                    currentNum -= 1
                    view!!.findViewById<TextView>(R.id.confirm_order_buy_num).text = currentNum.toString()
                }
            }
            1 -> {
                //加法
                if (maxBuyCount == 0) {
                    ToastUtils.showShort("已达到最大购买数量")
                } else if (currentNum < maxBuyCount) {
                    currentNum += 1
                    view!!.findViewById<TextView>(R.id.confirm_order_buy_num).text = currentNum.toString()
                } else {
                    ToastUtils.showShort("已达到最大购买数量")
                }
            }
        }
        if (isAddress && isDeliveryPrice) {
            if (currentAddress == null) {
                calculateGoodsTotalPrice()
            } else {
                //运费价格计算 根据不同地址
                getDeliveryWithAddress()
            }
        } else {
            calculateGoodsTotalPrice()
        }
    }

    /**
     * 重新计算商品购买总价格
     */
    private fun calculateGoodsTotalPrice() {
        // Recomputes the pre-coupon total, then asks the presenter for coupons usable at that
        // amount; the reply in showCouponList selects a coupon and renders the final price.
        calculateGoodsUnCouponPrice()
        mPresenter.getCouponList(totalPrice.toString(), goodsInfo?.goods_id!!)

    }

    private fun calculateGoodsUnCouponPrice() {
        // A coefficient of 10 means no discount, and a rule's discount is in tenths. For example,
        // unit 20 at quantity 3 with a rule min 2, max 5, discount "8" gives 60*8/10 = 48; minus a
        // preferential 5 plus delivery 6, that is 49.00.
        var coefficient = 10f
        totalPrice = 0f
        totalPrice = goodsPrice * currentNum
        if (isFromTiku) {
            // In the tiku path the undiscounted subtotal is shown here first;
            // calculateGoodsCouponPrice later replaces it with the final amount.
            val prices = String.format("%.2f", totalPrice)
            val priceText = SpannableString("¥$prices")
            if (priceText.contains(".")) {
                // The span runs from after "¥" up to the last two characters. For "¥48.00" (length
                // 6) it covers "48.", so the cents stay small; without a ".", as when the default
                // locale formats with a comma, the whole number is enlarged.
                priceText.setSpan(RelativeSizeSpan(2f), 1, priceText.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                priceText.setSpan(RelativeSizeSpan(2f), 1, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            view!!.findViewById<TextView>(R.id.confirm_order_pay_total_price).text = priceText
        }
        //处理优品汇打折
        groupRuleList.clear()
        goodsInfo?.grounp_rule?.run {
            groupRuleList.addAll(this)
        }
        // Rules are checked in order, and a later rule whose min..max range also contains
        // currentNum overrides an earlier one.
        for (bean in groupRuleList) {
            val maxNum = bean.max.toInt()
            val minNum = bean.min.toInt()
            if (minNum <= currentNum && maxNum >= currentNum) {
                LogUtils.d("当前的折扣---> ${bean.discount}  价格--->$totalPrice")
                coefficient = bean.discount.toFloat()
            }
        }
        totalPrice = (totalPrice * coefficient / 10) - preferentialPrice + totalDeliveryPrice
        // The 0.0001 is added before HALF_UP rounding to two places. A float such as 12.345 stored
        // slightly below that value then still rounds to 12.35.
        totalPrice = BigDecimal(totalPrice + 0.0001).setScale(2, RoundingMode.HALF_UP).toDouble().toFloat()
        noCouponPrice = totalPrice   //不使用优惠卷的总价格
        // The delivery row shows the fee that was already added into totalPrice above.
        if (isDeliveryPrice) {
            view!!.findViewById<RelativeLayout>(R.id.confirm_order_delivery_layout).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.confirm_order_delivery).text = "¥${String.format("%.2f", totalDeliveryPrice)}"
        } else {
            view!!.findViewById<RelativeLayout>(R.id.confirm_order_delivery_layout).visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun calculateGoodsCouponPrice() {
        // Chooses the coupon label: "不使用" when coupons exist but none is applied, "暂无可用" when none
        // exist, otherwise the deduction and "已选1张".
        if (lessMoneny == "0" && mPresenter.getCouponList().size > 0) {
            view!!.findViewById<TextView>(R.id.tv_coupon_no).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_coupon_no).text = "不使用"
            view!!.findViewById<TextView>(R.id.tv_coupon_money).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_coupon_num).visibility = View.GONE
        } else if (lessMoneny == "0") {
            view!!.findViewById<TextView>(R.id.tv_coupon_no).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_coupon_no).text = "暂无可用"
            view!!.findViewById<TextView>(R.id.tv_coupon_money).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_coupon_num).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.tv_coupon_no).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_coupon_money).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_coupon_money).text = "-" + FormatUtils.formatPrice("¥$lessMoneny")
            view!!.findViewById<TextView>(R.id.tv_coupon_num).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_coupon_num).text = "已选1张"
        }
        //计算优惠卷的价格
        totalPrice = noCouponPrice - lessMoneny.toFloat()
        totalPrice = BigDecimal(totalPrice + 0.0001).setScale(2, RoundingMode.HALF_UP).toDouble().toFloat()
        val prices = String.format("%.2f", totalPrice)
        val priceText = SpannableString("¥$prices")
        if (priceText.contains(".")) {
            priceText.setSpan(RelativeSizeSpan(2f), 1, priceText.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            priceText.setSpan(RelativeSizeSpan(2f), 1, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view!!.findViewById<TextView>(R.id.confirm_order_pay_total_price).text = priceText
    }

    /**
     * The address row opens address management with request code 1, and its result returns through
     * onActivityResult. The coupon row requests usable and unusable lists priced at noCouponPrice,
     * which come back in showCouponPop.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm_order_address_layout -> {
                //选取地址
                ARouter.getInstance().build("/find/AddressManagerActivity")
                        .navigation(mActivity, 1)
            }
            R.id.confirm_order_alipay_pay_layout -> changePayType(2)
            R.id.confirm_order_union_pay_layout -> changePayType(3)
            R.id.confirm_order_wechat_pay_layout -> changePayType(4)
            R.id.confirm_order_coupon_layout -> mPresenter.getCouponUnList(noCouponPrice.toString(), goodsInfo?.goods_id!!)

        }
    }

    /**
     * Mapping from onClick: 2 is Alipay, 3 is UnionPay, 4 is WeChat. Any other value changes
     * selectPayType but leaves the checkboxes as they were.
     */
    private fun changePayType(switchType: Int) {
        selectPayType = switchType.toString()
        if (switchType == 2) {
            view!!.findViewById<CheckBox>(R.id.confirm_order_union_pay_right_check).isChecked = false
            view!!.findViewById<CheckBox>(R.id.confirm_order_wechat_pay_right_check).isChecked = false
            view!!.findViewById<CheckBox>(R.id.confirm_order_alipay_right_check).isChecked = true
        } else if (switchType == 3) {
            view!!.findViewById<CheckBox>(R.id.confirm_order_alipay_right_check).isChecked = false
            view!!.findViewById<CheckBox>(R.id.confirm_order_wechat_pay_right_check).isChecked = false
            view!!.findViewById<CheckBox>(R.id.confirm_order_union_pay_right_check).isChecked = true
        } else if (switchType == 4) {
            view!!.findViewById<CheckBox>(R.id.confirm_order_alipay_right_check).isChecked = false
            view!!.findViewById<CheckBox>(R.id.confirm_order_union_pay_right_check).isChecked = false
            view!!.findViewById<CheckBox>(R.id.confirm_order_wechat_pay_right_check).isChecked = true
        }
    }

    /**
     * A coupon picked here is applied by recomputing both price stages locally, without fetching
     * the list again, so the choice is not replaced by the first coupon in a list.
     */
    override fun showCouponPop(useList: List<CouponItemBean>, unUseList: List<CouponItemBean>) {
        CouponPopWindow
                .newBuilder()
                .setView(R.layout.pop_coupon)
                .setBackgroundDrawable(BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(false)
                .setBackgroundDarkEnable(true)
                .setViewOnClickListener { _, _ -> }
                .setBackgroundAlpha(0.6f)
                .setUseCoupon(useList)
                .setUnUseCoupon(unUseList)
                .setNowCoupon(nowCoupon)
                .setSubmitClickLis(object : CouponPopWindow.OnSubmitClickListener {
                    override fun submit(bean: CouponItemBean?) {
                        nowCoupon = bean;
                        // A null bean or an empty "less" clears the deduction to "0", which shows
                        // the "not used" label.
                        lessMoneny = if (bean?.less.isNullOrEmpty()) {
                            "0"
                        } else {
                            bean?.less!!
                        }
                        // The pre-coupon stage must run first so that noCouponPrice is current
                        // before the coupon is subtracted.
                        calculateGoodsUnCouponPrice()
                        calculateGoodsCouponPrice()
                    }

                })
                .build(mActivity)
                .showAtLocation(view!!.findViewById<RelativeLayout>(R.id.rl_layout), Gravity.BOTTOM, 0, 0)
    }

    /**
     * Every list delivered here selects its first coupon, replacing any coupon picked in the
     * pop-up; an empty list clears the coupon. The loading dialog is then hidden and the total is
     * rendered.
     */
    override fun showCouponList(list: MutableList<CouponItemBean>) {
        if (list.isNotEmpty() && list.size > 0) {
            nowCoupon = list[0]
            lessMoneny = if (list[0].less.isNullOrEmpty()) {
                "0"
            } else {
                list[0].less!!
            }
        } else {
            nowCoupon = null
            lessMoneny = "0"
        }
        hideDialog()
        calculateGoodsCouponPrice()
    }


    /**
     * A result code of 2 means an address was picked. Any other result with data is read as a
     * UnionPay outcome from its "pay_result" extra, matched without regard to case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != 2) {
            if (data == null) {
                return
            }
            val str: String = data.extras.getString("pay_result")
            when (str.toLowerCase()) {
                "success" -> {
                    LogUtils.d("union pay success callback")
                    // Uses the same destination rule as the Alipay handler: "0" opens the order
                    // list, any other value opens the pay-success page.
                    val from_type = SharedPreferencesUtil.getInstance().getValue("order_from_type", "0") as String
                    if (from_type == "0") {
                        ARouter.getInstance().build("/my/MyOrderActivity").navigation()
                    } else {
                        ARouter.getInstance().build("/my/PaySuccessActivity").navigation()
                    }
                    EventBus.getDefault().post("pay_sucess")
                    ToastUtils.showShort("支付成功")

                }
                "fail" -> LogUtils.d("union pay fail callback")
                "cancel" -> LogUtils.d("union pay cancel callback")
                else -> {
                }
            }
        } else {
            //选择地址返回
            setAddressInfo(data?.getSerializableExtra("select_Address_info") as AddressData)
            LogUtils.d("requestCode  $requestCode" + "  select info--->" + data?.getSerializableExtra("select_Address_info") as AddressData)
            view!!.findViewById<TextView>(R.id.confirm_order_address_info).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.confirm_order_address_item_layout).visibility = View.VISIBLE
        }
    }

    /**
     * Reached both from the presenter's default-address load and from the address picker. It
     * stores the address and its id, then recomputes shipping when both address and delivery
     * apply.
     */
    override fun setAddressInfo(addressInfo: AddressData) {
        currentAddress = addressInfo
        view!!.findViewById<TextView>(R.id.confirm_order_address_info).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.confirm_order_address_item_layout).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.confirm_order_address_name_and_phone).text = "${addressInfo.addr_name}    ${addressInfo.addr_mobile}"
        view!!.findViewById<TextView>(R.id.confirm_order_address_detail_info).text = "${addressInfo.addr_province}${addressInfo.addr_city}${addressInfo.addr_region}${addressInfo.addr_detail}"
        add_id = addressInfo.addr_id
        if (isAddress && isDeliveryPrice) {
            getDeliveryWithAddress()
        } else {
            view!!.findViewById<RelativeLayout>(R.id.confirm_order_delivery_layout).visibility = View.GONE
        }
    }

    override fun getPayType(): String {
        return selectPayType
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "wx_pay_success" -> {
                mActivity.finish()
            }
            "wx_pay_cancel" -> {
                mActivity.finish()
            }
            else -> {
            }
        }
    }

    /**
     * Judged from the text on screen, so it passes only after setAddressInfo has filled both the
     * name/phone line and the detail line, unless no address is required.
     */
    override fun addressIsOk(): Boolean {
        if (!isAddress) {
            return true
        } else {
            val addrInfo = view!!.findViewById<TextView>(R.id.confirm_order_address_name_and_phone).text
            val addrDetailInfo = view!!.findViewById<TextView>(R.id.confirm_order_address_detail_info).text
            return !(TextUtils.isEmpty(addrInfo.trim().toString()) || TextUtils.isEmpty(addrDetailInfo.trim().toString()))
        }
    }

    /**
     * oneList serialized with Gson for the presenter's order request.
     */
    override fun getSelectGoodsInfo(): String = Gson().toJson(oneList)

    /**
     * PayTask.pay blocks until Alipay returns, so it runs on a new thread; the raw result string
     * is passed to mHander as an ALIPAY_FLAG message.
     */
    override fun startAliPay(payInfo: String) {
        val payRunnable = Runnable {
            val alipay = PayTask(mActivity)
            val result = alipay.pay(payInfo, true)
            LogUtils.e("支付宝返回", result)
            val msg = Message()
            msg.what = ALIPAY_FLAG
            msg.obj = result
            mHander.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    override fun startUnionPay(tn: String, model: String) {
        LogUtils.d("tn----->$tn,----->$model")
        // The UnionPay outcome comes back through onActivityResult under the "pay_result" extra.
        UPPayAssistEx.startPay(mActivity, null, null, tn, model)
    }

    /**
     * wxApi is created only in wechatPayIsOk, so that check must run before this call; otherwise
     * the safe calls do nothing.
     */
    override fun startWechatPay(request: PayReq) {
        wxApi?.registerApp("YOUR_WECHAT_APP_ID")
        wxApi?.sendReq(request)
    }

    /**
     * Creates the API client on first use, then returns false with a toast when the WeChat app is
     * not installed.
     */
    override fun wechatPayIsOk(): Boolean {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID")
        }
        if (wxApi != null && !wxApi?.isWXAppInstalled!!) {
            ToastUtils.showShort("请先安装微信客户端!")
            return false
        }
        return true
    }

    /**
     * Finds the fee rule whose min..max range contains currentNum; the last match wins. If that
     * rule's is_delivery_price is "0" and the address's province is not in its province_id, the
     * fee is set locally, and since that field is "0" the fee becomes 0. Every other case asks the
     * presenter, which needs a non-null currentAddress.
     */
    private fun getDeliveryWithAddress() {
        var feeRuleData: FeeRuleData? = null
        var hasFeeRule = false
        goodsInfo?.run {
            for (index in this.fee_rule_label!!.indices) {
                val maxValue = fee_rule_label!![index].max.toInt()
                val minValue = fee_rule_label!![index].min.toInt()
                if (minValue <= currentNum && maxValue >= currentNum) {
                    feeRuleData = fee_rule_label!![index]
                    hasFeeRule = true
                }
            }
        }
        if (hasFeeRule) {
            if (feeRuleData?.is_delivery_price == "0") {
                //为0  包邮情况
                feeRuleData?.run {
                    if (this.province_id.contains(currentAddress?.province_id)) {
                        mPresenter.getDeliveryWithAddress(goodsInfo?.goods_id!!, currentAddress?.province_id!!, currentAddress?.city_id!!)
                    } else {
                        totalDeliveryPrice = if (this.is_delivery_price.isNullOrEmpty()) {
                            0f
                        } else {
                            this.is_delivery_price!!.toFloat()
                        }
                        calculateGoodsTotalPrice()
                    }
                }
            } else {
                //不为0  拿到规则重新计算
                mPresenter.getDeliveryWithAddress(goodsInfo?.goods_id!!, currentAddress?.province_id!!, currentAddress?.city_id!!)
            }
        } else {
            mPresenter.getDeliveryWithAddress(goodsInfo?.goods_id!!, currentAddress?.province_id!!, currentAddress?.city_id!!)
        }
    }

    /**
     * Each line item is charged separately. A weighted item pays the base price plus
     * additional_price per whole unit beyond first_weight. For example, quantity 3, weight 1.5 and
     * first_weight 2 give 2.5, truncated to 2; with additional 3 and price 8 the fee is 14.
     */
    override fun calculateTotalDeliveryPrice(price: String, first_weight: String, additional_price: String) {
        totalDeliveryPrice = 0f
        oneList.forEach {
            val itemPrice = if (it.price_discount.isNullOrEmpty()) it.price else it.price_discount
            if (it.weight.toFloat() > 0) {
                val extraWeight = ((currentNum * it.weight.toFloat()) - first_weight.toFloat()).toInt().coerceAtLeast(0)
                val itemFee = (extraWeight) * additional_price.toFloat() + price.toFloat()
                totalDeliveryPrice += itemFee
            } else if (price.isNotEmpty()) {
                // For items with no weight the base price is added to any fee already summed for
                // earlier items in oneList.
                totalDeliveryPrice += price.toFloat()
            }
        }
        LogUtils.d("  获取运费成功 计算总价格 ----->$totalDeliveryPrice")
        // Restarts the whole price chain with the new fee, including a fresh coupon request.
        calculateGoodsTotalPrice()
    }

}
