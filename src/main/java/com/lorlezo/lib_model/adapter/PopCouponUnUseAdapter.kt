/*
 * Fills one coupon row in a popup with a formatted amount, the threshold amount, the title and a
 * validity range from start to end time.
 */
package com.lorlezo.lib_model.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.CouponItemBean

class PopCouponUnUseAdapter:
        BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.item_out_coupon_pop){
    override fun convert(helper: BaseViewHolder, item: CouponItemBean?) {
        // A null item leaves the row's views unchanged.
        item?.let {
            helper.setText(R.id.tv_min_money,FormatUtils.formatPrice("¥"+item.less))
            helper.setText(R.id.tv_money_use,FormatUtils.formatPrice("¥"+item.full))
            helper.setText(R.id.tv_title,item.title)
            // Times are strings of epoch seconds, multiplied by 1000 for the millisecond API, so
            // "60" becomes 60000 ms. A null or empty time shows "未知" in place of a date. Both ends
            // are joined by "至".
            helper.setText(R.id.tv_date,"${if(item.start_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(item.start_time!!.toLong()*1000, "yyyy.MM.dd HH:mm")}" +
                    " 至 ${if(item.end_time.isNullOrEmpty()) "未知" else TimeUtils.millis2String(item.end_time!!.toLong()*1000, "yyyy.MM.dd HH:mm")}" )

        }
    }
}
