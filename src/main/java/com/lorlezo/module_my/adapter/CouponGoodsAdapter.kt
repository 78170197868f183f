/*
 * Binds each coupon goods cell by loading its thumb into item_riv with Glide and
 * GlideHelp.appLabelOptions. No text is set, and click handling is left to the adapter's owner, as
 * CouponAdapter sets it.
 */
package com.lorlezo.module_my.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.find.CouponGoods
import com.lorlezo.module_my.R

class CouponGoodsAdapter : BaseQuickAdapter<CouponGoods, BaseViewHolder>(R.layout.item_coupon_goods) {

    override fun convert(helper: BaseViewHolder, item: CouponGoods?) {
        Glide.with(mContext).load(item?.thumb).apply(GlideHelp.appLabelOptions()).into(helper.getView<ImageView>(R.id.item_riv))
    }
}
