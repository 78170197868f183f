/*
 * Binds recommended goods into rows showing a rounded thumbnail, the name, the discounted price,
 * the sale text and an optional label image, with images dimmed in night mode. Each row's layout
 * gets a ShopDetailRecommentGoodsClickListener built from its item.
 */
package com.lorlezo.lib_model.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.Recommend

class ShopDetailRecommentGoodsAdapter : BaseQuickAdapter<Recommend, BaseViewHolder>(R.layout.adapter_shop_detail_recomment_goods) {
    override fun convert(helper: BaseViewHolder, item: Recommend?) {
        // A null item skips all content binding, but the click listener below is still attached.
        item?.let {
            helper.getView<ImageView>(R.id.shop_detail_recomment_goodsImg).apply {
                Glide.with(mContext).load(item.thumb_url).apply(GlideHelp.roundedCornersOptions())
                        .into(this)
                // Alpha is set in both branches because the view may come from a recycled row.
                if (NightModeUtil.isNightMode()) {
                    alpha = 0.5f
                } else {
                    alpha = 1.0f
                }
            }
            helper.setText(R.id.shop_detail_recomment_goodsName, item.goods_name)
            helper.setText(R.id.shop_detail_recomment_price, FormatUtils.formatPrice(item.price_discount_range))
            helper.setText(R.id.shop_detail_recomment_sale, item.sale)
            val layoutInflater = LayoutInflater.from(mContext)
            // The container is cleared on every bind because a recycled holder would otherwise
            // keep labels from earlier items.
            helper.getView<LinearLayout>(R.id.shop_detail_recomment_lable).removeAllViews()
            // Only the first entry of label_img_url is shown, even when the list has several.
            if (!item.label_img_url.isNullOrEmpty()) {
                // The child is inflated without a parent, so it gets explicit layout params when
                // added: wrap content in both directions with weight 1.
                val childView = layoutInflater.inflate(R.layout.view_shop_lable_item, null)
                val imageView = childView.findViewById<View>(R.id.item_lable) as ImageView
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.weight = 1f
                Glide.with(mContext).load(item.label_img_url[0]).apply(GlideHelp.fitCenterOptions()).into(imageView)
                if (NightModeUtil.isNightMode()) {
                    imageView.alpha = 0.5f
                } else {
                    imageView.alpha = 1.0f
                }
                helper.getView<LinearLayout>(R.id.shop_detail_recomment_lable).addView(childView, params)
            }
        }
        helper.getView<LinearLayout>(R.id.adapter_find_recomment_item_layout).setOnClickListener(ShopDetailRecommentGoodsClickListener(item))

    }
}
