/*
 * Shows a list of image sources, one per row: Glide loads each string item, fit-centered with the
 * shared GlideHelp options and without placeholders, into the row's identity_img view.
 */
package com.lorlezo.module_my.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.module_my.R

class IdentityCardAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_identity_item) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        Glide.with(mContext).load(item).apply(GlideHelp.fitCenterOptionsWithoutPlace()).into(helper.getView<ImageView>(R.id.identity_img))
    }
}
