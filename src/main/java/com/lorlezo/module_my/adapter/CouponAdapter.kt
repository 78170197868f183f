/*
 * Binds each coupon row with its amounts, title, validity range and short explanation, plus a
 * horizontal strip of the coupon's goods. Tapping a goods cell opens either a course purchase
 * screen or a shop detail screen. The explanation panel opens and closes when ll_desc_ex is
 * tapped. Its state is kept in the item's isOpen field, so convert redraws the right state after
 * the row is recycled.
 */
package com.lorlezo.module_my.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.find.CouponGoods
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.R

class CouponAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_coupon) {

    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {

        item?.let {
            helper.setText(R.id.tv_min_money, FormatUtils.formatPrice("¥${it.less}"))
            helper.setText(R.id.tv_money_use, FormatUtils.formatPrice("¥${it.full}"))
            helper.setText(R.id.tv_title, it.title)
            // Times are strings of seconds, multiplied by 1000 to get milliseconds; for example
            // "1600000000" becomes 1600000000000. A null or empty value shows 未知, and a
            // non-numeric value makes toLong throw.
            helper.setText(R.id.tv_date,
                    (if (it.start_time == null || it.start_time!!.isEmpty()) "未知" else TimeUtils.millis2String(it.start_time!!.toLong() * 1000, "yyyy.MM.dd HH:mm"))
                            + " 至 " +
                            if (it.end_time == null || it.end_time!!.isEmpty()) "未知" else TimeUtils.millis2String(it.end_time!!.toLong() * 1000, "yyyy.MM.dd HH:mm"))

            helper.setText(R.id.tv_desc_content, it.explanation_simple)

            val rv: RecyclerView = helper.getView(R.id.rv_goods)
            // A new layout manager and CouponGoodsAdapter are made on every bind, so the strip
            // never shows goods left over from the row's previous item.
            rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val couponGoodsAdapter = CouponGoodsAdapter()
            rv.adapter = couponGoodsAdapter
            couponGoodsAdapter.setNewData(it.goods)
            couponGoodsAdapter.setOnItemClickListener { adapter, view, position ->
                val couponGoods = adapter.data[position] as CouponGoods
                // Only a type of exactly "1" opens the course screen, with is_shop 1. A null or
                // any other type opens shop detail, with is_shop 0.
                if (couponGoods.type != null && couponGoods.type == "1") {
                    ARouter.getInstance().build("/course/CourseBuyActivity")
                            .withString("cate_id", couponGoods.cate_id)
                            .withString("is_chapter", couponGoods.is_chapter())
                            .withString("cate_name", couponGoods.courseName)
                            .withInt("is_shop", 1)
                            .navigation()
                } else {
                    ARouter.getInstance().build("/find/ShopDetailActivity")
                            .withString("goods_id", couponGoods.goods_id)
                            .withInt("is_shop", 0)
                            .navigation()
                }
            }
            if (it.isOpen) {
                val drawable = mContext.resources.getDrawable(R.drawable.icon_arrow_coupon)
                // setCompoundDrawables draws nothing without bounds, so the bounds are taken from
                // the drawable's minimum size.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // setGone with true shows ll_desc and false hides it. An open item therefore shows
                // the panel with icon_arrow_coupon, and a closed one hides it with
                // icon_down_coupon.
                helper.setGone(R.id.ll_desc, true)
                helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(null, null, drawable, null)
            } else {
                val drawable = mContext.resources.getDrawable(R.drawable.icon_down_coupon)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                helper.setGone(R.id.ll_desc, false)
                helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(null, null, drawable, null)
            }
            // The branch reads the old isOpen and draws the opposite state, and only then flips
            // the flag; flipping first would need the branches swapped. The listener is replaced
            // on each bind, so a tap acts on the row's current item.
            helper.getView<LinearLayout>(R.id.ll_desc_ex).setOnClickListener { _ ->
                if (it.isOpen) {
                    val drawable = mContext.resources.getDrawable(R.drawable.icon_down_coupon)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    helper.setGone(R.id.ll_desc, false)
                    helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(null, null, drawable, null)
                } else {
                    val drawable = mContext.resources.getDrawable(R.drawable.icon_arrow_coupon)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    helper.setGone(R.id.ll_desc, true)
                    helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(null, null, drawable, null)
                }
                it.isOpen = !it.isOpen
            }

        }

    }
}
