/*
 * Binds system message rows and opens a destination on tap according to the message type. convert
 * dims the label image in night mode and fills in the time, title and text. For type "2" it shows
 * an image in place of the text. The image loads only when img_url is non-empty. The tap handler
 * reads link_url differently per type: as an integer for the plan and home routes, and as a string
 * for the protocol screen.
 */
package com.lorlezo.module_my.adapter

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.personal.SystemMessageData
import com.lorlezo.module_my.R

class SystemMyssageAdapter : BaseQuickAdapter<SystemMessageData, BaseViewHolder>(R.layout.adapter_system_message) {

    override fun convert(helper: BaseViewHolder, item: SystemMessageData?) {

        // 夜间模式
        if (NightModeUtil.isNightMode()) {
            helper.setAlpha(R.id.tv_label, 0.5f)
        } else {
            helper.setAlpha(R.id.tv_label, 1f)
        }
        LogUtils.d("系统消息type----->${item?.type}")
        Glide.with(mContext).load(item?.lab_img)
            .apply(GlideHelp.appLabelOptions())
            .into(helper.getView(R.id.tv_label))
        helper.setText(R.id.adapter_system_message_time, item?.ctime)
        helper.setText(R.id.adapter_system_message_title, item?.title)
        helper.setText(R.id.adapter_system_message_content, item?.content)
        if ("2" == item?.type) {
            helper.setGone(R.id.adapter_system_content_img, true)
            helper.setGone(R.id.adapter_system_message_content, false)
        } else {
            helper.setGone(R.id.adapter_system_content_img, false)
            helper.setGone(R.id.adapter_system_message_content, true)
        }

        // Clears the image view when the URL is null or empty.
        if (!item?.img_url.isNullOrEmpty()) {
            Glide.with(mContext).load(item?.img_url)
                .apply(GlideHelp.fitCenterOptionsWithoutPlace())
                .into(helper.getView(R.id.adapter_system_content_img))
        } else {
            // This keeps a recycled row from showing the previous message's picture.
            Glide.with(mContext).clear(helper.getView<ImageView>(R.id.adapter_system_content_img))
        }

            helper.getView<LinearLayout>(R.id.adapter_system_message_item).setOnClickListener {
                // Types "0", "2", "3", null and unknown types do nothing; for "1" and "5", toInt
                // throws if link_url is not an integer string.
                when (item?.type) {
                    "0" -> {
                    }
                    "1" -> {
                        ARouter.getInstance().build("/find/NewStudyPlanDetailActivity").withInt("plan_id",item.link_url.toInt()).navigation()
                    }
                    "2" -> {
                    }
                    "3" -> {
                    }
                    "4" -> {
                        val bundle = Bundle()
                        bundle.putString("item", item.link_url)
                        bundle.putString("from", "application")
                        // Opens the protocol screen with link_url as "item", marked as coming from
                        // "application", sliding in from the bottom.
                        ARouter.getInstance().build("/my/ProtoctolActivity").with(bundle).withTransition(R.anim.bottom_in, R.anim.bottom_out).navigation()
                    }
                    "5" -> {
                        // link_url gives the tab index for the home screen.
                        ARouter.getInstance().build("/main/HomeActivity").withInt("index", item.link_url.toInt()).navigation()
                    }

                }

        }
    }

}
