/*
 * Shows a grid of course banners. Each thumbnail is loaded with rounded corners, dimmed in night
 * mode, and opens the course address in the web view route when tapped by a logged-in user.
 */
package com.lorlezo.module_find.adapter

import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.find.AssembleclassData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R

class AssembleClassAdapter : BaseQuickAdapter<AssembleclassData, BaseViewHolder>(R.layout.adapter_assemble_course) {
    override fun convert(helper: BaseViewHolder, item: AssembleclassData) {
        val img = helper.getView<ImageView>(R.id.adapter_assemble_img)
        Glide.with(mContext)
                .load(item.img_thumb)
                .apply(GlideHelp.roundedCornersOptions())
                .into(img)
        // Alpha is set in both branches because recycled image views would otherwise keep 0.5
        // after night mode ends.
        if (NightModeUtil.isNightMode()){
            img.alpha = 0.5f
        }else{
            img.alpha = 1f
        }
        // The listener is replaced on every bind so it captures the current item, not the one the
        // recycled view showed before.
        helper.getView<ImageView>(R.id.adapter_assemble_img).setOnClickListener {
            // When the user is not logged in, the tap does nothing. The title and address are
            // passed as extras under the keys the web view route reads.
            if (UserUtils.isLogin()){
                ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", item.title)
                        .withString("web_view_url", item.address)
                        .navigation()
            }

        }
    }
}
