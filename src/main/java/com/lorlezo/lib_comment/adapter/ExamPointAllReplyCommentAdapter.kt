/*
 * Binds each reply comment into a list row: avatar, name, location and time, a text body that
 * folds to five lines, an optional picture, and like, oppose, collect and reply controls.
 * BaseQuickAdapter calls convert for each row it shows. Each bind rebuilds the row from the item's
 * string fields, and the click handlers write toggled state back onto that item, so a recycled row
 * shows the same state again. Actions are reported to the ModifyCommentListener set through
 * setOnItemClickListener. Rows whose is_del is not "0" get no action listeners.
 */
package com.lorlezo.lib_comment.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.comment.ExamPointReplyCommentItemData
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * Page : 所有回复详情的Adapter
 */
class ExamPointAllReplyCommentAdapter(var explosionField: ExplosionField) : BaseQuickAdapter<ExamPointReplyCommentItemData, BaseViewHolder>(R.layout.adapter_question_bank_reply) {

    /**
     * Receiver for like, oppose, collect and reply actions. Every call goes through a safe call,
     * so while it is null, clicks still update the row locally but reach no one.
     */
    var itemClickListener:ModifyCommentListener? = null

    override fun convert(helper: BaseViewHolder, item: ExamPointReplyCommentItemData) {
        // The avatar is drawn at half opacity in night mode and fully opaque otherwise.
        helper.setAlpha(R.id.adapter_reply_user_icon, if (NightModeUtil.isNightMode()) 0.5F else 1F)
        Glide.with(mContext).load(item.avatar).apply(GlideHelp.defaultOptions()).into(helper.getView<ImageView>(R.id.adapter_reply_user_icon));
        helper.getView<TextView>(R.id.adapter_reply_user_name).text = item.nickname
        helper.getView<TextView>(R.id.current_location_and_time).text = item.location + "  " + item.publish_time
        helper.getView<TextView>(R.id.current_user_content).text = item.content
        // Both arrow drawables are created on every bind so the click listener below can swap them
        // without reloading.
        val downImg = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        // setCompoundDrawables draws a drawable at the bounds already set on it, so bounds are
        // needed here. The up arrow also gets the down icon's minimum size, so both arrows take
        // the same space.
        downImg.setBounds(0,0,downImg.minimumWidth,downImg.minimumHeight)
        upImg.setBounds(0,0,downImg.minimumWidth,downImg.minimumHeight)
        // Clears any five-line limit left on a recycled row, so the measurement in the posted task
        // counts every line of the text.
        helper.getView<TextView>(R.id.current_user_content).maxLines = Int.MAX_VALUE
        // Runs after the next layout pass, because lineCount is only reliable once the TextView
        // has laid out its text.
        helper.getView<TextView>(R.id.current_user_content).post(object : Runnable{
            override fun run() {
                val tv = helper.getView<TextView>(R.id.current_user_content)
                // Only text longer than five lines gets the toggle. isShowContentType 1 means the
                // user expanded it earlier, so the row reopens expanded; any other value folds it.
                // For example, a seven-line reply with flag 0 shows five lines ending in an
                // ellipsis and the "查看更多" label.
                if (tv.lineCount > 5) {
                    if (item.isShowContentType == 1){
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                        helper.getView<TextView>(R.id.current_user_content).maxLines = Int.MAX_VALUE   //  Integer.MAX_VALUE表示不限制最大显示行数
                        helper.getView<TextView>(R.id.current_user_content).ellipsize = null
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null,null,upImg,null)
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    }else{
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                        helper.getView<TextView>(R.id.current_user_content).maxLines = 5
                        helper.getView<TextView>(R.id.current_user_content).ellipsize = TextUtils.TruncateAt.END
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null,null,downImg,null)
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                    }
                } else {    // 隐藏并显示全部
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
                    helper.getView<TextView>(R.id.current_user_content).maxLines = Int.MAX_VALUE   //  Integer.MAX_VALUE表示不限制最大显示行数
                    helper.getView<TextView>(R.id.current_user_content).ellipsize = null
                    // Short text has nothing to fold, so the flag is reset to 0.
                    item.isShowContentType = 0
                }
            }
        })
        // The toggle reads the label text, not isShowContentType, to tell which state is on
        // screen. It then flips the state and records it in the item for the next bind.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多"){
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.current_user_content).maxLines = Int.MAX_VALUE   //  Integer.MAX_VALUE表示不限制最大显示行数
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null,null,upImg,null)
                    helper.getView<TextView>(R.id.current_user_content).ellipsize = null
                    item.isShowContentType = 1
                }else{
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null,null,downImg,null)
                    helper.getView<TextView>(R.id.current_user_content).maxLines = 5
                    helper.getView<TextView>(R.id.current_user_content).ellipsize = TextUtils.TruncateAt.END
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    item.isShowContentType = 0
                }
            }

        })
        // Toggle state lives in these locals, which the click listeners below capture. Each click
        // writes the new flag and count back to the item, so a rebind shows the current values.
        var isDigg = false
        var isOppos = false
        var isColl = false
        // The flags arrive as strings, and only "1" counts as set. Each one picks the skinned icon
        // and seeds the local toggle that the click handlers flip.
        if (item.is_digg == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_digg), R.drawable.digged_icon)
            isDigg = true;
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_digg), R.drawable.default_dianzan)
            isDigg = false;
        }
        if (item.is_oppos == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_oppos),R.drawable.opposed_icon)
            isOppos = true;
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_oppos),R.drawable.oppos_icon)
            isOppos = false;
        }
        if (item.is_coll == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_coll),R.drawable.colled_icon)
            isColl = true;
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_coll),R.drawable.coll_icon)
            isColl = false;
        }
        // A null or empty image URL hides the picture view, so the preview listener below is only
        // reachable when an image is shown.
        if (item.img_url.isNullOrEmpty()){
            helper.getView<ImageView>(R.id.current_user_comment_img).visibility = View.GONE
        }else{
            helper.getView<ImageView>(R.id.current_user_comment_img).visibility = View.VISIBLE
            Glide.with(mContext).load(item.img_url).apply(GlideHelp.defaultOptions()).into(helper.getView<ImageView>(R.id.current_user_comment_img));
        }
        helper.getView<ImageView>(R.id.current_user_comment_img).setOnClickListener {
            // Opens a dot-indicator preview at index 0 over the image list built from this view
            // and URL. mContext is cast to Activity for the builder.
            GPreviewBuilder.from(mContext as Activity).setData(ConvertImgUtils.toImgList(it,item.img_url)).setCurrentIndex(0).setType(GPreviewBuilder.IndicatorType.Dot).start()
        }
        // Local counters seeded from the item's count strings. Each click adds or subtracts one
        // from them, and the result is written back to both the label and the item.
        var diggCount = 0
        var opposCount = 0
        var collCount = 0
        helper.getView<TextView>(R.id.current_user_digg_count).text = item.digg_count
        diggCount = Integer.parseInt(item.digg_count);
        helper.getView<TextView>(R.id.current_user_tv_num).text = item.oppos_num
        opposCount = Integer.parseInt(item.oppos_num);
        helper.getView<TextView>(R.id.current_user_coll_num).text = item.coll_num
        collCount = Integer.parseInt(item.coll_num);
        helper.getView<TextView>(R.id.current_user_reply_num).text = item.reply_num
        // Only rows marked not deleted get click handlers. The else branch removes handlers,
        // because a recycled view would otherwise keep the handlers of an earlier row.
        if (item.is_del == "0") {
            helper.getView<LinearLayout>(R.id.current_user_digg_layout).setOnClickListener {
                // The check is repeated because the handler captures the item, and is_del may
                // change after binding.
                if (item.is_del == "0") {
                    // Example: a reply with is_digg "0" and digg_count "4". One tap sets the liked
                    // icon and plays the explosion on the count. The label and item then read "5"
                    // with is_digg "1", and a second tap returns them to "4" and "0".
                    if (isDigg) {
                        isDigg = false;
                        diggCount--;
                        SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_digg),R.drawable.default_dianzan)
                    } else {
                        isDigg = true;
                        diggCount++;
                        SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_digg),R.drawable.digged_icon)
                        // After the explosion effect, the count view is animated back to full
                        // scale and opacity so it stays readable.
                        explosionField.explode(helper.getView(R.id.current_user_digg_count))
                        helper.getView<TextView>(R.id.current_user_digg_count).animate().scaleX(1.0f).scaleY(1.0f).alpha(1f).start()
                    }
                    helper.getView<TextView>(R.id.current_user_digg_count).text = diggCount.toString()
                    item.is_digg = if (isDigg) "1" else "0"
                    item.digg_count = diggCount.toString()
                    // The listener is told only after the view and item are updated, so the screen
                    // changes before any outside handling.
                    itemClickListener?.onDiggClick(item.comment_id)
                }
            }
            // Oppose mirrors the like toggle, using its own counter and icons and with no
            // explosion effect.
            helper.getView<LinearLayout>(R.id.current_user_oppos_layout).setOnClickListener {
                if (item.is_del == "0") {
                    if (isOppos) {
                        isOppos = false;
                        opposCount--;
                        SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_oppos),R.drawable.oppos_icon)
                    } else {
                        isOppos = true;
                        opposCount++;
                        SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_oppos),R.drawable.opposed_icon)
                    }
                    helper.getView<TextView>(R.id.current_user_tv_num).text = opposCount.toString()
                    item.is_oppos = if (isOppos) "1" else "0"
                    item.oppos_num = opposCount.toString()
                    itemClickListener?.onOpposClick(item.comment_id)
                }
            }
            // Collect mirrors the other toggles. Its listener call also passes adapterPosition,
            // the row's current place in the adapter.
            helper.getView<LinearLayout>(R.id.current_user_coll_layout).setOnClickListener {
                if (item.is_del == "0") {
                    if (isColl) {
                        isColl = false;
                        collCount--;
                        SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_coll),R.drawable.coll_icon)
                    } else {
                        isColl = true;
                        collCount++;
                        SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_coll),R.drawable.colled_icon)
                    }
                    helper.getView<TextView>(R.id.current_user_coll_num).text = collCount.toString()
                    item.is_coll = if (isColl) "1" else "0"
                    item.coll_num = collCount.toString()
                    itemClickListener?.onCollClick(item.comment_id, helper.adapterPosition)
                }
            }
            helper.getView<LinearLayout>(R.id.current_user_reply_layout).setOnClickListener {
                if (item.is_del == "0") {
                    // A reply with no replies ("0") opens the reply dialog straight away.
                    // Otherwise the router opens the reply-thread screen, keyed by user_id and
                    // comment_id.
                    if (item.reply_num == "0") {
                        // The three empty strings fill TempCommentData slots that this row has no
                        // values for. The rest come from the item.
                        itemClickListener?.showReplyDialog(TempCommentData(
                                item.point_id,
                                item.comment_id,
                                item.to_user_id,
                                item.content,
                                item.img_url,
                                "",
                                "",
                                "",
                                item.user_id,
                                item.nickname
                        ))
                    } else {
                        ARouter.getInstance().build("/tiku/ExamPointReplyCommentActivity")
                                .withString("user_id", item.user_id)
                                .withString("comment_id", item.comment_id).navigation()
                    }
                }
            }
            // Tapping the text body also opens the reply dialog, with the same data as the reply
            // button.
            helper.getView<TextView>(R.id.current_user_content).setOnClickListener {
                if (item.is_del == "0") {
                    itemClickListener?.showReplyDialog(TempCommentData(
                            item.point_id,
                            item.comment_id,
                            item.to_user_id,
                            item.content,
                            item.img_url,
                            "",
                            "",
                            "",
                            item.user_id,
                            item.nickname
                    ))
                }
            }
        } else {
            // Deleted rows get every action listener removed, so taps on them do nothing.
            helper.getView<LinearLayout>(R.id.current_user_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.current_user_oppos_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.current_user_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.current_user_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.current_user_content).setOnClickListener(null)
        }
    }

    /**
     * Sets the same property as assigning itemClickListener directly. The parameter is non-null,
     * so this setter cannot clear it.
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        this.itemClickListener = itemClickListener
    }

}
