/*
 * Binds each goods comment row in this order: avatar, masked nickname, star rating, time, content,
 * a horizontal strip of tappable thumbnails, and the seller's reply. The reply can be expanded and
 * collapsed. After layout, a posted check counts the reply's lines. Replies longer than 12 lines
 * get a toggle. The toggle switches the reply between full length and a clipped, ellipsized view.
 * The current state is kept in the item's isShowContentType, so the toggle's click handler reads
 * what the bind or an earlier click left there.
 */
package com.lorlezo.lib_model.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TiKuHelper
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

class GoodsDetailCommentAdapter :
        BaseQuickAdapter<GoodsAppraiseNewDataItemData, BaseViewHolder>(R.layout.adapter_goods_detail_comment) {
    override fun convert(helper: BaseViewHolder, item: GoodsAppraiseNewDataItemData) {
        // Both arrow drawables are loaded on every bind. Their bounds are set here because
        // setCompoundDrawables draws only drawables whose bounds are already set.
        val drawableDown = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val drawableUp = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        drawableDown?.setBounds(0, 0, drawableDown.minimumWidth, drawableDown.minimumHeight);
        drawableUp?.setBounds(0, 0, drawableDown.minimumWidth, drawableDown.minimumHeight);
        Glide.with(mContext).load(item.avatar).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.goods_comment_user_icon))
        // Names longer than two characters keep only their first and last characters, so "Alice"
        // is shown as "A*****e". Names of one or two characters are shown unmasked.
        if (item.nickname.length > 2) {
            helper.setText(R.id.goods_comment_user_name, item.nickname[0].toString() + "*****" + item.nickname[item.nickname.length - 1])
        } else {
            helper.setText(R.id.goods_comment_user_name, item.nickname)
        }
        // An empty star value leaves the five star images as the recycled row left them.
        if (item.star.isNotEmpty()) {
            TiKuHelper.setTiKuStar(item.star, helper.getView<ImageView>(R.id.iv_star_1),
                    helper.getView<ImageView>(R.id.iv_star_2),
                    helper.getView<ImageView>(R.id.iv_star_3),
                    helper.getView<ImageView>(R.id.iv_star_4),
                    helper.getView<ImageView>(R.id.iv_star_5))
        }
        helper.getView<TextView>(R.id.shop_detail_all_comment_time).text = item.ctime
        helper.getView<TextView>(R.id.shop_detail_all_comment_content).text = item.content

        if (item.img.isEmpty()) {
            helper.getView<LinearLayout>(R.id.goods_appraice_img_layout).visibility = View.GONE
        } else {
            helper.getView<LinearLayout>(R.id.goods_appraice_img_layout).visibility = View.VISIBLE
            val inflater = LayoutInflater.from(mContext)
            // The strip is rebuilt from scratch on each bind, with one inflated view for each
            // image URL.
            helper.getView<LinearLayout>(R.id.goods_appraice_img_layout).removeAllViews()

            for (j in 0 until item.img.size) {
                val inflate = inflater.inflate(R.layout.item_image_view, null)
                val imageView = inflate.findViewById<ImageView>(R.id.item_image_view)
                imageView.setOnClickListener {
                    // The preview needs an Activity, so this cast assumes the adapter's context is
                    // one. The preview opens on the tapped image at index j.
                    GPreviewBuilder.from(mContext as Activity)
                            .setData(ConvertImgUtils.toImgListWithoutBigImg(it, item.img))
                            .setCurrentIndex(j)
                            .setType(GPreviewBuilder.IndicatorType.Dot) // 小圆点
                            .start()
                }
                Glide.with(mContext).load(item.img[j]).apply(GlideHelp.answerOptions()).into(imageView)
                // Each thumbnail is 70 by 94 dp with a 10 dp gap on its right.
                var params = LinearLayout.LayoutParams(SizeUtils.dp2px(70f), SizeUtils.dp2px(94f))
                params.rightMargin = SizeUtils.dp2px(10f)
                helper.getView<LinearLayout>(R.id.goods_appraice_img_layout).addView(inflate, params)
            }
        }

        if (item.content_reply.isEmpty()) {
            // setGone shows the view when given true and hides it when given false, so the reply
            // block is hidden when the reply is empty.
            helper.setGone(R.id.reply_layout, false)
        } else {
            helper.setGone(R.id.reply_layout, true)
        }
        val replyLayout = helper.getView<View>(R.id.reply_layout)
        SkinManager.get().setViewBackground(replyLayout, R.drawable.gray_radius_4)
        helper.setText(R.id.reply_time, item.ctime_reply)
        // The reply's line limit is removed before the text is set. This way the posted check
        // measures every line of the reply, not a limit left over from a recycled row.
        helper.getView<TextView>(R.id.reply_content).maxLines = Int.MAX_VALUE
        helper.setText(R.id.reply_content, item.content_reply)

        // The check is posted because lineCount is valid only after the TextView has been laid
        // out.
        helper.getView<TextView>(R.id.reply_content).post {
            // A long reply starts fully expanded with the toggle showing "收起" and an up arrow. A
            // reply of 12 lines or fewer hides the toggle and keeps a 12-line limit with an end
            // ellipsis.
            if (helper.getView<TextView>(R.id.reply_content).lineCount > 12) {
                helper.setGone(R.id.show_all_reply_content, true)
                helper.getView<TextView>(R.id.show_all_reply_content).text = "收起"
                helper.getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(null, null, drawableUp, null);
                helper.getView<TextView>(R.id.reply_content).maxLines = Int.MAX_VALUE
                helper.getView<TextView>(R.id.reply_content).ellipsize = null
                item.isShowContentType = 1
            } else {
                helper.setGone(R.id.show_all_reply_content, false)
                helper.getView<TextView>(R.id.show_all_reply_content).text = "查看更多"
                helper.getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(null, null, drawableDown, null);
                helper.getView<TextView>(R.id.reply_content).maxLines = 12
                helper.getView<TextView>(R.id.reply_content).ellipsize = TextUtils.TruncateAt.END
                item.isShowContentType = 0
            }
        }
        helper.getView<TextView>(R.id.show_all_reply_content).setOnClickListener {
            // State 0 means collapsed, so a tap expands to unlimited lines and records state 1.
            // Any other value collapses the reply to 7 lines with an ellipsis and records state 0.
            when (item.isShowContentType) {
                0 -> {
                    helper.getView<TextView>(R.id.show_all_reply_content).text = "收起"
                    helper.getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(null, null, drawableUp, null)
                    helper.getView<TextView>(R.id.reply_content).maxLines = Int.MAX_VALUE
                    helper.getView<TextView>(R.id.reply_content).ellipsize = null
                    item.isShowContentType = 1
                }
                else -> {
                    helper.getView<TextView>(R.id.show_all_reply_content).text = "查看更多"
                    helper.getView<TextView>(R.id.reply_content).maxLines = 7
                    helper.getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(null, null, drawableDown, null);
                    helper.getView<TextView>(R.id.reply_content).ellipsize = TextUtils.TruncateAt.END
                    item.isShowContentType = 0
                }
            }
        }

    }
}
