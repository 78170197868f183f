/*
 * Binds each training-course item to a row of adapter_transting_course. Glide loads the thumbnail
 * with the shared rounded-corner options, and the image is dimmed in night mode. The name,
 * discounted price range and sale text are filled from the item. Tapping the row opens the shop
 * detail route through ARouter with the item's goods_id, but only for a logged-in user.
 */
package com.lorlezo.module_find.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.find.TrainingclassData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R

class TranstingAdatper : BaseQuickAdapter<TrainingclassData, BaseViewHolder>(R.layout.adapter_transting_course) {
    override fun convert(helper: BaseViewHolder, item: TrainingclassData) {
        val view = helper.getView<ImageView>(R.id.adapter_training_img)
        Glide.with(mContext).load(item.thumb_url).apply(GlideHelp.roundedCornersOptions()).into(view)
        // Both branches set alpha because rows are recycled; without the else, a reused row could
        // keep the 0.5 dimming after night mode is off.
        if (NightModeUtil.isNightMode()){
            view.alpha = 0.5f
        }else{
            view.alpha = 1f
        }
        helper.getView<TextView>(R.id.adapter_training_name).text = item.goods_name
        helper.getView<TextView>(R.id.adapter_training_price).text = item.price_discount_range
        helper.getView<TextView>(R.id.adapter_training_sale).text = item.sale
        helper.getView<LinearLayout>(R.id.adapter_training_item).setOnClickListener {
            // A tap from a logged-out user does nothing.
            if(UserUtils.isLogin()){
                ARouter.getInstance().build("/find/ShopDetailActivity")
                        .withString("goods_id",item.goods_id)
                        .withInt("is_shop",0)
                        .navigation()
            }
        }
    }
}
