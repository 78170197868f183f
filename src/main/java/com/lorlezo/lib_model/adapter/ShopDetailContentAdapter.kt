/*
 * Shows each string item as a bitmap image loaded with Glide and fit-centered, one image per row.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.help.GlideHelpBig
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.R

class ShopDetailContentAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_shop_detail_content) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.getView<ImageView>(R.id.shop_detail_adapter_detail_content).apply {
            Glide.with(mContext).asBitmap().load(item).apply(GlideHelpBig.fitCenterOptions())
                    .into(this)
            // Night mode dims the image to half opacity. The else branch restores full opacity
            // because a recycled view keeps its last alpha.
            if (NightModeUtil.isNightMode()) {
                alpha = 0.5f
            } else {
                alpha = 1.0f

            }
        }
    }
}
