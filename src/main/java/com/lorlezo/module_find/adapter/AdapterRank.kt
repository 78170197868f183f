/*
 * Binds each leaderboard row: it loads the user's avatar through Glide, sets the name and score,
 * then uses the rank string both to pick a medal image and to build a highlighted position label.
 * Medal drawables go through SkinManager so they follow the active skin.
 */
package com.lorlezo.module_find.adapter

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager

class AdapterRank : BaseQuickAdapter<RankItemData, BaseViewHolder>(R.layout.adapter_rank_item) {
    override fun convert(helper: BaseViewHolder, item: RankItemData?) {
        Glide.with(mContext)
                .load(item?.head_img)
                .apply(GlideHelp.defaultOptions())
                .into(helper.getView<ImageView>(R.id.adapter_rank_user_icon))
        helper.setText(R.id.adapter_rank_user_name, item?.nickname)
        helper.setText(R.id.adapter_rank_user_mark, item?.score)
        // The medal is made visible first on every bind because recycled rows may still be GONE
        // from an earlier binding where the rank was beyond 3.
        helper.getView<ImageView>(R.id.adapter_rank_user_medal).visibility=View.VISIBLE
        // Rank is compared as a string. Only exactly "1", "2" or "3" gets a medal. Any other
        // value, for example "4", " 1" or a null item, falls to the else branch and hides the
        // medal.
        when(item?.rank){
            "1"->{
                SkinManager.get().setImageDrawable(helper.getView(R.id.adapter_rank_user_medal),R.drawable.first_icon)
            }
            "2"->{
                SkinManager.get().setImageDrawable(helper.getView(R.id.adapter_rank_user_medal),R.drawable.second_icon)
            }
            "3"->{
                SkinManager.get().setImageDrawable(helper.getView(R.id.adapter_rank_user_medal),R.drawable.third_icon)
            }
            else->{
                helper.getView<ImageView>(R.id.adapter_rank_user_medal).visibility=View.GONE
            }
        }
        // The rank number is wrapped in a font tag with color #ff3e3e between the two literal
        // characters, and Html.fromHtml turns this into styled text so only the number is colored.
        val positionStr = "第<font color='#ff3e3e'>${
        item?.rank
        }</font>名"
        helper.getView<TextView>(R.id.adapter_rank_user_position).text = Html.fromHtml(positionStr)
    }

}
