/*
 * Binds reply comments into rows of a list, one ExaminationPointReplyItem per row, and handles
 * each row's toggles: long text expand and collapse, showing the attached image, like, oppose,
 * collect and reply. Toggle results are written back into the item, so a recycled or rebound row
 * shows the state the user last chose. Whether the list is cut down to a short preview depends on
 * a flag kept through SharedPreferencesCommentMoreUtil under the key commentID, which the row's
 * view_more control sets. User actions are passed to a ModifyCommentListener, which must be set
 * through setOnItemClickListener before any row is tapped. explosionField is used only for the
 * like animation.
 */
package com.lorlezo.lib_comment.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.comment.ExaminationPointReplyItem
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager
import java.util.concurrent.TimeUnit

/**
 * Uses the adapter_reply_item layout for every row, and commentID is both the key and the expected
 * value of the expanded-list flag.
 */
class ExamPointReplyCommentAdapter(var explosionField: ExplosionField, var commentID: String):
        BaseQuickAdapter<ExaminationPointReplyItem, BaseViewHolder>(R.layout.adapter_reply_item) {
    /**
     * Not set by the constructor, so a tap on like, oppose, collect or reply before
     * setOnItemClickListener has run throws UninitializedPropertyAccessException.
     */
    lateinit var itemClickListener: ModifyCommentListener
    /**
     * Runs for every bind, including rebinds of recycled holders, so each view property that any
     * branch changes is set again here rather than left from the row shown before.
     */
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: ExaminationPointReplyItem) {
        helper.setText(R.id.reply_item_position_num,item.floor)
        helper.setText(R.id.reply_item_user_nick,item.nickname)
        helper.setText(R.id.reply_item_location_and_time,item.location+"  "+item.publish_time)
        helper.setText(R.id.reply_item_user_comment_content,item.content)
        //处理评论段落
        val downImg = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        // Compound drawables are drawn with the bounds they carry, so bounds are set here before
        // either icon goes into the label.
        downImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        upImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        // A recycled holder may still have the 5-line cap from a previous row, so the cap is
        // lifted before measuring and lineCount then reflects the full text.
        helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Int.MAX_VALUE
        helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = TextUtils.TruncateAt.END
        // lineCount is only known after layout, so the check is posted to run once the TextView
        // has been laid out with its new text.
        helper.getView<TextView>(R.id.reply_item_user_comment_content).post (Runnable {
            if (helper.getView<TextView>(R.id.reply_item_user_comment_content).lineCount > 5) {
                // A showContentType of 1 marks an item the user expanded earlier, so the row comes
                // back expanded instead of capped again.
                if (item.isShowContentType() == 1) {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Integer.MAX_VALUE
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = null
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                } else {
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                }
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
                helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Integer.MAX_VALUE
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = null
                // Text of 5 lines or fewer needs no toggle, so the saved state goes back to
                // collapsed.
                item.setShowContentType(0)
            }
        })

        // The current mode is read from the label text and the result is stored in the item.
        // Example: an 8-line reply shows 5 lines with the see-more label; a tap lifts the cap and
        // stores 1, and after the row scrolls away and back, the posted check above keeps it
        // expanded.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener {
            if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Integer.MAX_VALUE
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = null
                item.setShowContentType(1)
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = 5
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = TextUtils.TruncateAt.END
                item.setShowContentType(0)
            }
        }

        // The count strings are shown as they are, and the same strings are parsed as integers
        // further down.
        helper.setText(R.id.tv_reply_item_digg_count,item.digg_count)
        helper.setText(R.id.tv_reply_item_oppos_num,item.oppos_num)
        helper.setText(R.id.tv_reply_item_coll_num,item.coll_num)
        helper.setText(R.id.tv_adapter_reply_item_num,item.reply_num)

        //加载图片
        if(item.img_url.isNullOrEmpty()){
            // With no image URL, both the image and the label that shows or hides it are hidden;
            // BaseViewHolder.setGone hides the view when given false.
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.GONE
            helper.setGone(R.id.adapter_user_comment_show_img,false)
        }else{
            // With an image, the label appears but the image starts hidden, and the throttled
            // click handler below reveals it; Glide loads it now so it is ready when shown.
            helper.setGone(R.id.adapter_user_comment_show_img,true)
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).text = "查看图片"
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).setCompoundDrawables(null, null, downImg, null)
            helper.setGone(R.id.reply_item_user_comment_img,false)
            Glide.with(mContext)
                    .load(item.img_url).apply(GlideHelp.defaultOptions())
                    .into(helper.getView<ImageView>(R.id.reply_item_user_comment_img))
        }

        // mContext is cast to Activity, so this adapter must be created with an Activity context
        // for the preview to open.
        helper.getView<ImageView>(R.id.reply_item_user_comment_img).setOnClickListener { view ->
            GPreviewBuilder.from(mContext as Activity)
                    .setData(ConvertImgUtils.toImgList(view,item.img_url!!))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
        }

        // Decides how much of the list is shown: the whole list once the expanded flag for
        // commentID is stored, otherwise a short preview when there are more than 3 replies.
        val layoutParams = helper.itemView.layoutParams
        //评论大于3条时，只显示前2条，如果没有展开处理
        if (SharedPreferencesCommentMoreUtil.getInstance().getValue(commentID, "-1").toString() == commentID) {
            // The flag is read with a default of "-1" and counts only when it equals commentID,
            // which the view_more handler below stores.
            helper.itemView.visibility = View.VISIBLE
            helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // Example with 5 items: positions 0 and 1 show, 2 and 3 are hidden, and 4 shows with
            // view_more, so 3 rows appear. With 3 or fewer items, every row shows and view_more is
            // hidden.
            if (itemCount > 3) {
                // 当item为前2条时
                if (helper.adapterPosition < 2) {
                    helper.itemView.visibility = View.VISIBLE
                    helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                 // 当item是最后1条时
                else if (helper.adapterPosition == itemCount - 1) {
                    helper.getView<RelativeLayout>(R.id.view_more).visibility = View.VISIBLE
                    helper.itemView.visibility = View.VISIBLE
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    helper.itemView.visibility = View.GONE
                    // The width and height are set to 0 as well as GONE, so the hidden row takes
                    // no space in the list.
                    layoutParams.height = 0
                    layoutParams.width = 0
                }
            } else {
                helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
                helper.itemView.visibility = View.VISIBLE
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // Setting the params back on the view makes it lay out again with the new size.
        helper.itemView.layoutParams = layoutParams

        // Stores the expanded flag for this commentID, then rebinds every row, so the first branch
        // above shows all of them and hides view_more.
        helper.getView<RelativeLayout>(R.id.view_more).setOnClickListener {
            SharedPreferencesCommentMoreUtil.getInstance()
                    .putValue(commentID, commentID)
            notifyDataSetChanged()
        }
        //处理点赞与踩
        if (item.is_digg() == "1") {
            // Only "1" counts as liked, and any other value, null included, shows the plain icon;
            // the oppose and collect icons follow the same rule.
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg),R.drawable.digged_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg),R.drawable.default_dianzan)
        }

        if (item.is_oppos() == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos),R.drawable.opposed_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos),R.drawable.oppos_icon)
        }
        if (item.is_coll() == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll),R.drawable.colled_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll),R.drawable.coll_icon)
        }

        // These locals are captured by the click handlers below and hold the toggled state and
        // counts. Each click writes them back to the item, so a rebind shows the current values.
        var is_digg = item.is_digg() == "1"
        var is_oppos = item.is_oppos() == "1"
        var is_coll = item.is_coll() == "1"

        // parseInt throws NumberFormatException if a count string is null or not an integer, so
        // the counts must be numeric before this row is bound.
        var digg_count = Integer.parseInt(item.digg_count)
        var oppos_num = Integer.parseInt(item.oppos_num)
        var coll_num = Integer.parseInt(item.coll_num)
        // Only rows whose is_del is "0" get working action handlers, and any other value leaves
        // the actions inert.
        val notDeleted = item.is_del() == "0"
        if (notDeleted) {
            // Example: a reply with 12 likes that the user has not liked goes to 13 with the liked
            // icon and the explode effect; a second tap goes back to 12.
            helper.getView<LinearLayout>(R.id.reply_item_digg_layout).setOnClickListener { v ->
                if (is_digg) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg),R.drawable.default_dianzan)
                    digg_count -= 1
                    is_digg = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg),R.drawable.digged_icon)
                    digg_count += 1
                    //这是爆炸效果
                    explosionField.explode(helper.getView(R.id.tv_reply_item_digg_count))
                    // Animates the count view's scale and alpha back to 1 after the explode call
                    // on it, so the count stays visible.
                    helper.getView<TextView>(R.id.tv_reply_item_digg_count).animate().scaleX(1.0f).scaleY(1.0f).alpha(1f).start()
                    is_digg = true
                }
                helper.setText(R.id.tv_reply_item_digg_count,digg_count.toString())
                // Writing back to the item keeps the toggled state when the row is rebound, for
                // example after view_more calls notifyDataSetChanged.
                item.is_digg = if (is_digg) "1" else "0"
                item.digg_count = digg_count.toString()
                // The listener gets only the comment id, and the new state is already stored in
                // the item by then.
                itemClickListener.onDiggClick(item.comment_id)
            }
            // Works like the like toggle but has no animation, and the two toggles do not affect
            // each other, so a reply can be liked and opposed at once.
            helper.getView<LinearLayout>(R.id.reply_item_oppps_layout).setOnClickListener { v ->

                if (is_oppos) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos),R.drawable.oppos_icon)
                    oppos_num -= 1
                    is_oppos = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos),R.drawable.opposed_icon)
                    oppos_num+=1
                    is_oppos = true
                }
                helper.setText(R.id.tv_reply_item_oppos_num,oppos_num.toString())
                item.is_oppos = if (is_oppos) "1" else "0"
                item.oppos_num = oppos_num.toString()
                itemClickListener.onOpposClick(item.comment_id)

            }
            // throttleFirst passes the first tap and ignores further taps for 300 ms, so a fast
            // double tap cannot show and then hide the image at once.
            RxView.clicks(helper.getView<View>(R.id.adapter_user_comment_show_img))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // The label text is the only record of whether the image is shown, and
                        // this state is not stored in the item.
                        val imageHidden = helper.getView<TextView>(R.id.adapter_user_comment_show_img).text == "查看图片"
                        if (imageHidden) {
                            helper.getView<TextView>(R.id.adapter_user_comment_show_img).text = "收起图片"
                            helper.getView<TextView>(R.id.adapter_user_comment_show_img).setCompoundDrawables(null, null, upImg, null)
                            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.VISIBLE
                        } else {
                            helper.getView<TextView>(R.id.adapter_user_comment_show_img).text = "查看图片"
                            helper.getView<TextView>(R.id.adapter_user_comment_show_img).setCompoundDrawables(null, null, downImg, null)
                            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.GONE
                        }
                    }
            // Same toggle pattern as the like toggle, but the listener also gets a position: the
            // adapter position when collecting is undone, and -1 when a reply is collected.
            helper.getView<LinearLayout>(R.id.reply_item_coll_layout).setOnClickListener {
                //取消收藏时传递当前位置，否则为-1
                var coll_position = -1
                if (is_coll) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll),R.drawable.coll_icon)
                    coll_num -= 1
                    coll_position = helper.adapterPosition
                    is_coll = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll),R.drawable.colled_icon)
                    coll_num += 1
                    is_coll = true
                }
                helper.setText(R.id.tv_reply_item_coll_num,coll_num.toString())
                item.is_coll = if (is_coll) "1" else "0"
                item.coll_num = coll_num.toString()
                itemClickListener.onCollClick(item.comment_id,coll_position)
            }
            // A reply with no replies of its own opens a reply dialog through the listener, given
            // the item's ids, content, image and author. Any other count opens the reply screen
            // route, given the user and comment ids.
            helper.getView<LinearLayout>(R.id.reply_item_reply_layout).setOnClickListener {
                val num = item.reply_num!!
                if (num == "0") {
                    itemClickListener.showReplyDialog(TempCommentData(item.point_id,item.comment_id,item.to_user_id,item.content
                            ,item.img_url,"","","",item.user_id,item.nickname))
                } else {
                    ARouter.getInstance().build("/tiku/ExamPointReplyCommentActivity")
                            .withString("user_id", item.user_id)
                            .withString("comment_id", item.comment_id).navigation()
                }
            }
            // The empty listener makes the text clickable, so taps on it are taken by the text and
            // do nothing.
            helper.getView<TextView>(R.id.reply_item_user_comment_content).setOnClickListener {
            }
        } else {
            // Recycled holders may still carry handlers from a non-deleted row, so they are
            // cleared explicitly for deleted replies.
            helper.getView<LinearLayout>(R.id.reply_item_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_oppps_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_reply_layout).setOnClickListener(null)
        }

    }

    /**
     * Must be called before the list can be tapped, since every action handler calls
     * itemClickListener directly.
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener){
        this.itemClickListener=itemClickListener
    }
}
