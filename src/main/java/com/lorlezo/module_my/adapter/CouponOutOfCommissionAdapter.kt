/*
 * Binds a coupon row in the item_out_coupon layout. It shows the same amounts, validity range and
 * expandable explanation as CouponAdapter, but has no goods strip and no navigation. The panel's
 * open state is kept in the item's isOpen field, which convert reads to redraw and the ll_desc_ex
 * tap flips.
 */
package com.lorlezo.module_my.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.R

class CouponOutOfCommissionAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_out_coupon) {

    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {

        item?.let {
            helper.setText(R.id.tv_min_money, FormatUtils.formatPrice("¥${it.less}"))
            helper.setText(R.id.tv_money_use, FormatUtils.formatPrice("¥${it.full}"))
            helper.setText(R.id.tv_title, it.title)
            // start_time and end_time are strings of seconds multiplied by 1000; for example
            // "1600000000" becomes 1600000000000 ms. A null or empty value shows 未知, and a
            // non-numeric value makes toLong throw.
            helper.setText(R.id.tv_date,
                    (if (it.start_time == null || it.start_time!!.isEmpty()) "未知" else TimeUtils.millis2String(it.start_time!!.toLong() * 1000, "yyyy.MM.dd HH:mm"))
                            + " 至 " +
                            if (it.end_time == null || it.end_time!!.isEmpty()) "未知" else TimeUtils.millis2String(it.end_time!!.toLong() * 1000, "yyyy.MM.dd HH:mm"))

            helper.setText(R.id.tv_desc_content, it.explanation_simple)

            // Open means ll_desc is visible with icon_arrow_coupon; closed means it is hidden with
            // icon_down_coupon. The bounds are set because setCompoundDrawables draws nothing
            // without them.
            if (it.isOpen) {
                val drawable = mContext.resources.getDrawable(R.drawable.icon_arrow_coupon)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                helper.setGone(R.id.ll_desc, true)
                helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(null, null, drawable, null)
            } else {
                val drawable = mContext.resources.getDrawable(R.drawable.icon_down_coupon)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                helper.setGone(R.id.ll_desc, false)
                helper.getView<TextView>(R.id.tv_desc).setCompoundDrawables(null, null, drawable, null)
            }
            // Draws the opposite of the current isOpen before flipping it, so after each tap the
            // stored flag matches what is shown. The listener is replaced on every bind, so it
            // always holds the row's current item.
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
