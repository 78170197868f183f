/*
 * Binds each order to a list row and sends the row's buttons either to other screens or to a
 * listener supplied by the host. convert fills the image, price, quantity and text fields from
 * OrderData. It then sets the status label, its color and the visible buttons from pay_status,
 * which overrides the visibility set earlier from is_evaluate and view_type. A time stored in
 * SharedPreferences under the order id sets the repay button's label and may start a countdown.
 * The click handlers branch on those labels, so the label text also serves as state.
 */
package com.lorlezo.module_my.adapter

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.find.OrderData
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager
import java.util.concurrent.TimeUnit

class MyOrderAdapter : BaseQuickAdapter<OrderData, BaseViewHolder>(R.layout.adapter_my_order) {
    /**
     * Host callback; while it is null, row taps and "立即支付" taps do nothing because it is invoked
     * with a safe call.
     */
    private var listener: MyOrderAdapter.OrderItemClickListener? = null
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: OrderData?) {

        helper.setText(R.id.adapter_order_id, item?.orderid)
        Glide.with(mContext)
            .load(item?.img_url)
            .apply(GlideHelp.roundedCornersOptions())
            .into(helper.getView(R.id.adapter_order_goods_img))

        // 夜间模式
        if (NightModeUtil.isNightMode()) {
            // Dims the goods image to half opacity in night mode; the else branch restores full
            // opacity because rows are recycled.
            helper.setAlpha(R.id.adapter_order_goods_img, 0.5f)
        } else {
            helper.setAlpha(R.id.adapter_order_goods_img, 1f)
        }

        helper.setText(R.id.adapter_order_order_amount, item?.goods_price)

        // Shows the quantity prefixed with x, for example "x2" for a quantity of 2.
        helper.setText(R.id.adapater_order_buy_mun, 'x'.toString() + "" + item?.goods_quantity)

        helper.setText(R.id.adapter_order_goods_name, item?.goods_name)
        helper.setText(R.id.adapter_order_goods_desc, item?.goods_property)
        helper.setText(R.id.adapter_order_valid_time, item?.valid_time)

        val paidText = SpannableString("实付:" + item?.order_amount)
        // Enlarges the text after the three-character prefix "实付:" by 1.3×; with a dot, the last
        // two characters stay normal size. For example, "实付:12.50" (length 8) spans indices 3 to
        // 6, so "12." is enlarged and "50" is not.
        if (paidText.contains(".")){
            paidText.setSpan(RelativeSizeSpan(1.3f), 3, paidText.length-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        }else{
            paidText.setSpan(RelativeSizeSpan(1.3f), 3, paidText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        }
        helper.setText(R.id.adapter_order_total_price, paidText)
        helper.setText(R.id.adapter_order_delivery, "(含运费" + item?.fee + ")")
        // Any is_evaluate other than "0", null included, counts as already reviewed and grays the
        // label.
        if (item?.is_evaluate == "0") {
            helper.getView<TextView>(R.id.adapter_order_appraise).text = "评价晒单"
        } else {
            helper.getView<TextView>(R.id.adapter_order_appraise).text = "已评价"
            SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_order_appraise),R.color.gray_999999)
        }
        // The logistics button shows only for view_type "1"; an unpaid status below hides it
        // again.
        if (item?.view_type == "1") {
            helper.getView<TextView>(R.id.adapter_order_logistical).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.adapter_order_logistical).visibility = View.GONE
        }

        // throttleFirst lets the first tap through and drops further taps within 300 ms, so a
        // double tap opens the logistics screen once, with the whole order passed as "data".
        RxView.clicks(helper.getView(R.id.adapter_order_logistical))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                ARouter.getInstance().build("/my/MyOrderLogisticalActivity").withSerializable("data", item).navigation()
            }
        // Status codes 0 to 3 set the label, its color and the button visibility; any other value
        // leaves the views as they were.
        when (item?.pay_status) {
            "0" -> {
                helper.setText(R.id.adapter_order_status, "未付款")
                SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_order_status),R.color.red_ed6b67)
                helper.getView<TextView>(R.id.adapter_order_appraise).visibility = View.GONE
                helper.getView<TextView>(R.id.adapter_order_logistical).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.adapter_order_repay_layout).visibility = View.VISIBLE
            }
            "1" -> {
                helper.setText(R.id.adapter_order_status, "交易成功")
                SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_order_status),R.color.blue_3982f7)
                helper.getView<LinearLayout>(R.id.adapter_order_repay_layout).visibility = View.GONE
                helper.getView<TextView>(R.id.adapter_order_appraise).visibility = View.VISIBLE
            }
            "2" -> {
                helper.setText(R.id.adapter_order_status, "支付失败")
                SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_order_status),R.color.gray_333333)
                helper.getView<TextView>(R.id.adapter_order_appraise).visibility = View.GONE
            }
            "3" -> {
                helper.setText(R.id.adapter_order_status, "订单已关闭")
                SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_order_status),R.color.red_ed6b67)
                helper.getView<TextView>(R.id.adapter_order_appraise).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.adapter_order_repay_layout).visibility = View.GONE
            }
        }
        helper.getView<LinearLayout>(R.id.my_order_adapter_item_layout).setOnClickListener {
            listener?.onItemClick(item?.orderid!!,item?.pay_status == "3")
        }
        helper.getView<TextView>(R.id.adapter_order_appraise).setOnClickListener {
            // Acts on the label text set above, so only an order with is_evaluate "0" opens the
            // review screen.
            when (helper.getView<TextView>(R.id.adapter_order_appraise).text) {
                "评价晒单" -> {
                    ARouter.getInstance().build("/find/ReviewOrderActivity").withSerializable("data", item).navigation()
                }
                "已评价" -> {

                }
            }
        }
        // The stored value is treated as epoch seconds; the empty default marks an order with no
        // stored time.
        val temp = SharedPreferencesUtil.getInstance().getValue(item?.orderid,"").toString()  // 通过id取订单创建时间
        if (temp.isNotEmpty()) {
            // 86400 s is 24 h; after that the order can only be bought again and the countdown is
            // hidden.
            if (System.currentTimeMillis()/1000 - temp.toLong() > 86400) {   // 大于24 小时
                helper.getView<TextView>(R.id.adapter_order_repay).text = "重新发起"
                helper.getView<LinearLayout>(R.id.order_timer_down_layout).visibility = View.GONE
            } else {
                // Seconds left of the 24 h window; for example, an order stored 3600 s ago gives
                // 82800, which reaches TimeDownHelper as 82,800,000 ms.
                val timeTemp = 86400 - (System.currentTimeMillis()/1000 - temp.toLong())
                LogUtils.d("temp timer----->$timeTemp" + "  , ----> ${timeTemp/3600}")
                val timerDown = TimeDownHelper(helper.getView(R.id.order_timer_dowm), "#ED6B67", timeTemp*1000)
                helper.getView<TextView>(R.id.adapter_order_repay).text = "立即支付"
                helper.getView<LinearLayout>(R.id.order_timer_down_layout).visibility = View.VISIBLE
                timerDown.startTimer()
            }
        } else {
            helper.getView<TextView>(R.id.adapter_order_repay).text = "重新发起"
            helper.getView<LinearLayout>(R.id.order_timer_down_layout).visibility = View.GONE
            helper.getView<TextView>(R.id.adapter_order_repay).visibility = View.VISIBLE
        }

        helper.getView<TextView>(R.id.adapter_order_repay).setOnClickListener {
            // Dispatches on the label chosen from the stored time: "重新发起" opens goods detail for
            // goods_id with is_shop 0, and "立即支付" hands the order to the host to pay.
            if (helper.getView<TextView>(R.id.adapter_order_repay).text == "重新发起") {
                // 跳转到商品详情,重新购买
                ARouter.getInstance().build("/find/ShopDetailActivity").withString("goods_id", item?.goods_id).withInt("is_shop", 0).navigation()

            } else if (helper.getView<TextView>(R.id.adapter_order_repay).text == "立即支付") {
                listener?.startPay(item!!)
            }
        }
    }

    interface OrderItemClickListener{
        fun onItemClick(id: String,is_time_out:Boolean)
        fun startPay(item:OrderData)
    }

    fun setOrderItemClickListener(listener: OrderItemClickListener){
        this.listener = listener
    }
}
