/*
 * Binds coupons into popup rows showing two amounts, a title and a validity range, and lets the
 * user pick a coupon by tapping either the description area or the select mark. The choice is
 * stored in each item's isOpen flag: the click handlers write it and getSelectCoupon reads it
 * back.
 */
package com.lorlezo.lib_model.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.CouponItemBean

class PopCouponUseAdapter : BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_coupon_use_pop) {
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        if (null != item) {
            helper.setText(R.id.tv_min_money, FormatUtils.formatPrice("¥" + item.less))
            helper.setText(R.id.tv_money_use, FormatUtils.formatPrice("¥" + item.full))
            helper.setText(R.id.tv_title, item.title)
            // start_time and end_time hold seconds as strings, so they are multiplied by 1000 to
            // get milliseconds for millis2String; a null or empty value shows 未知 in its place.
            helper.setText(R.id.tv_date,
                    StringBuilder().append(if (item.start_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(item.start_time!!.toLong() * 1000, "yyyy.MM.dd")).append(" 至 ")
                            .append(if (item.end_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(item.end_time!!.toLong() * 1000, "yyyy.MM.dd")).toString())
            // Holders are recycled, so both branches set the mark explicitly from isOpen.
            if (item.isOpen){
                helper.setBackgroundRes(R.id.tv_select,R.drawable.icon_coupon_select)
            }else{
                helper.setBackgroundRes(R.id.tv_select,R.drawable.icon_select_no)
            }
            helper.getView<LinearLayout>(R.id.ll_desc_ex).setOnClickListener {
                // Flips this coupon, clears every item with a different id, then redraws all rows
                // so the marks match the flags; tapping an open coupon again deselects it.
                item.isOpen = !item.isOpen
                for (data in data) {
                    if (data.id != item.id) {
                        data.isOpen = false
                    }
                }
                notifyDataSetChanged()
            }
            helper.getView<TextView>(R.id.tv_select).setOnClickListener {
                item.isOpen = !item.isOpen
                for (data in data) {
                    if (data.id != item.id) {
                        data.isOpen = false
                    }
                }
                notifyDataSetChanged()
            }
        }
    }


    /**
     * Returns the first item with isOpen set, or null when none is chosen or the list is empty.
     */
    fun getSelectCoupon():CouponItemBean?{
        for (data in data) {
            if (data.isOpen){
                return data
            }
        }
        return null
    }
}
