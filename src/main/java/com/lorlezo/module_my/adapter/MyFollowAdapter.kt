/*
 * Binds each followed-user record to a row showing the avatar, time, nickname and official badge,
 * and gives the row a click listener built from that record. Fields are read with safe calls, so a
 * null item passes null values on to the views.
 */
package com.lorlezo.module_my.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.personal.MyFollowData
import com.lorlezo.module_my.R

class MyFollowAdapter : BaseQuickAdapter<MyFollowData, BaseViewHolder>(R.layout.adapter_my_follow) {
    override fun convert(helper: BaseViewHolder, item: MyFollowData?) {
        // Alpha is set in both branches because holders are recycled, so a dimmed avatar from
        // night mode would otherwise stay dimmed.
        if (NightModeUtil.isNightMode()) {
            helper.setAlpha(R.id.adapter_my_follow_user_icon, 0.5f)
        } else {
            helper.setAlpha(R.id.adapter_my_follow_user_icon, 1f)
        }
        Glide.with(mContext).load(item?.avatar).apply(GlideHelp.defaultOptions())
                .into(helper.getView<ImageView>(R.id.adapter_my_follow_user_icon))
        helper.setText(R.id.adapter_my_follow_time, item?.ctime)
        helper.setText(R.id.my_follow_user_name, item?.nickname)
        helper.getView<RelativeLayout>(R.id.adapter_my_follow_item).setOnClickListener(FollowItemClickListener(item))
        // The badge shows only when is_official prints as "1". A null value prints as "null" and
        // hides the badge.
        helper.setGone(R.id.iv_official,"1"== item?.is_official.toString())
    }

}
