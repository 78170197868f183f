/*
 * Binds each shop item to a product row. The thumbnail loads through Glide with the rounded-corner
 * options from GlideHelp, and the name, description and discounted price range fill the text
 * views.
 */
package com.lorlezo.module_tiku.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.find.HealthShopListItem
import com.lorlezo.module_tiku.R

class QuestionBuyAdapter : BaseQuickAdapter<HealthShopListItem, BaseViewHolder>(R.layout.adapter_question_buy) {
    override fun convert(helper: BaseViewHolder, item: HealthShopListItem?) {
        // A null item still binds: every field becomes null, so Glide is given a null source and
        // the texts are cleared.
        Glide.with(mContext).load(item?.thumb_url).apply(GlideHelp.roundedCornersOptions()).into(helper.getView<ImageView>(R.id.goods_img))
        helper.getView<TextView>(R.id.goods_name).text = item?.goods_name
        helper.getView<TextView>(R.id.goods_desc).text = item?.goods_desc
        helper.getView<TextView>(R.id.goods_price).text = item?.price_discount_range
    }
}
