/*
 * Binds each QuestionBankCommentItem to a reply row showing avatar, name, location and time, text,
 * an optional image, and the like, oppose, collect and reply counts. After layout, text longer
 * than five lines folds behind an expand/collapse label, and item.isShowContentType keeps that
 * choice across rebinds. Toggle taps update icons and counts at once, write the new state back
 * into the item, then notify the ModifyCommentListener. isFromSheet is read at bind time to hide
 * the collect button, and both mode flags are read again on reply taps to pick the target id and
 * navigation extras.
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
import com.lorlezo.lib_model.bean.comment.QuestionBankCommentItem
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * explosionField is shared by every row and only runs the particle effect when a like is switched
 * on.
 */
class QuestionBankReplyAdapter(var explosionField:ExplosionField) : BaseQuickAdapter<QuestionBankCommentItem, BaseViewHolder>(R.layout.adapter_question_bank_reply) {

    /**
     * Only matters when isFromSheet is true; it then chooses question_id over sheet_id for reply
     * data and is sent as the is_question extra.
     */
    private var isFromQuestion:Boolean = false
    /**
     * When true, the collect button is hidden at bind time, and reply data and navigation follow
     * the sheet rules.
     */
    private var isFromSheet:Boolean = false
    /**
     * Stays null until set; every call on it is null-checked, so taps without a listener only
     * change the row locally.
     */
    var itemClickListener: ModifyCommentListener? = null

    fun setFromSheet(isFromSheet: Boolean) {
        this.isFromSheet = isFromSheet
    }

    fun setFromQuestion(isFromQuestion: Boolean) {
        this.isFromQuestion = isFromQuestion
    }

    /**
     * Called for every bind with a possibly recycled holder, so each branch must set visibility,
     * icons, line limits and listeners itself rather than rely on defaults.
     */
    override fun convert(helper: BaseViewHolder, item: QuestionBankCommentItem) {
        helper.setAlpha(R.id.adapter_reply_user_icon,if(NightModeUtil.isNightMode()) 0.5f else 1.0f)
        Glide.with(mContext).load(item.avatar).apply(GlideHelp.defaultOptions()).into(helper.getView<ImageView>(R.id.adapter_reply_user_icon))
        helper.getView<TextView>(R.id.adapter_reply_user_name).text = item.nickname
        helper.getView<TextView>(R.id.current_location_and_time).text = item.location + "  " + item.publish_time
        helper.getView<TextView>(R.id.current_user_content).text = item.content
        // Removes any five-line cap left by a previous item so the measured lineCount below
        // reflects the full text.
        helper.getView<TextView>(R.id.current_user_content).maxLines = Int.MAX_VALUE
        helper.getView<TextView>(R.id.current_user_content).ellipsize = TextUtils.TruncateAt.END
        // Deferred with post because lineCount is only valid once the TextView has been laid out
        // with the new text.
        helper.getView<TextView>(R.id.current_user_content).post {
            val textView = helper.getView<TextView>(R.id.current_user_content)
            val lineCount = textView.lineCount
            //行数大于5行的显示底部查看更多  小于的话不显示查看更多
            if (lineCount > 5) {
                // 1 means the user expanded this item earlier. Example: a seven-line comment with
                // value 1 shows in full with the collapse label, and with any other value it is
                // cut to five lines.
                if (item.isShowContentType == 1) {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.current_user_content).maxLines = Integer.MAX_VALUE
                    helper.getView<TextView>(R.id.current_user_content).ellipsize = null
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                } else {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.current_user_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                }
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
                helper.getView<TextView>(R.id.current_user_content).maxLines = Integer.MAX_VALUE
                helper.getView<TextView>(R.id.current_user_content).ellipsize = null
                // Short text has no toggle, so the stored state goes back to 0.
                item.isShowContentType = 0
            }
        }
        // Chooses the branch by the label's current text, not by the item field, then stores the
        // result in isShowContentType so a later rebind matches.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener {
            if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                helper.getView<TextView>(R.id.current_user_content).maxLines = Integer.MAX_VALUE
                helper.getView<TextView>(R.id.current_user_content).ellipsize = null
                item.isShowContentType = 1
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                helper.getView<TextView>(R.id.current_user_content).maxLines = 5
                helper.getView<TextView>(R.id.current_user_content).ellipsize = TextUtils.TruncateAt.END
                item.isShowContentType = 0
            }
        }
        // These locals are captured by the click listeners of this bind only. Clicks write the
        // new state back to item, so a rebind restores the icons and counts from item's fields.
        var isDigg = false
        var isOppos = false
        var isColl = false
        var diggCount = 0
        var opposCount = 0
        var collCount = 0
        // Only the exact string "1" counts as on; any other value shows the off icon.
        if (item.is_digg == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_digg), R.drawable.digged_icon)
            isDigg = true
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_digg), R.drawable.default_dianzan)
            isDigg = false
        }
        if (item.is_oppos == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_oppos), R.drawable.opposed_icon)
            isOppos = true
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_oppos), R.drawable.oppos_icon)
            isOppos = false
        }
        // In sheet mode the collect layout is hidden and isColl stays false.
        if(isFromSheet){
            //练习册详情过来的没有收藏按钮
            helper.setGone(R.id.current_user_coll_layout,false)
        }else{
            if (item.is_coll == "1") {
                SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_coll), R.drawable.colled_icon)
                isColl = true
            } else {
                SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_coll), R.drawable.coll_icon)
                isColl = false
            }
        }
        // A null or empty url hides the image view, and a non-empty one is loaded through Glide.
        if (item.img_url == null || item.img_url!!.isEmpty()) {
            helper.getView<ImageView>(R.id.current_user_comment_img).visibility = View.GONE
        } else {
            helper.getView<ImageView>(R.id.current_user_comment_img).visibility = View.VISIBLE
            Glide.with(mContext).load(item.img_url).apply(GlideHelp.defaultOptions()).into(helper.getView<ImageView>(R.id.current_user_comment_img))
        }
        // Opens a preview built from the single image url, starting at index 0 with a dot
        // indicator. The view is only visible when img_url is non-empty.
        helper.getView<ImageView>(R.id.current_user_comment_img).setOnClickListener { view ->
            GPreviewBuilder.from(mContext as Activity)
                    .setData(ConvertImgUtils.toImgList(view, item.img_url!!))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot).start()
        }
        helper.getView<TextView>(R.id.current_user_digg_count).text = item.digg_count
        // toInt throws NumberFormatException if the server count is not a plain integer string.
        // The same applies to oppos_num and coll_num.
        diggCount = item.digg_count.toInt()
        helper.getView<TextView>(R.id.current_user_tv_num).text = item.oppos_num
        opposCount = item.oppos_num.toInt()
        helper.getView<TextView>(R.id.current_user_coll_num).text = item.coll_num
        collCount = item.coll_num.toInt()
        helper.getView<TextView>(R.id.current_user_reply_num).text = item.reply_num
        //判断当前评论是否被删除，删除之后底部按钮不响应点击
        if(item.is_del == "0"){
            // Example: three likes, not liked. One tap shows 4 with is_digg "1", and a second tap
            // goes back to 3 with "0". The listener gets only comment_id.
            helper.getView<LinearLayout>(R.id.current_user_digg_layout).setOnClickListener {
                //点赞
                if (isDigg) {
                    isDigg = false
                    diggCount--
                    SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_digg), R.drawable.default_dianzan)
                } else {
                    isDigg = true
                    diggCount++
                    SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_digg), R.drawable.digged_icon)
                    // The animate call brings the count back to full scale and opacity after the
                    // explode call.
                    explosionField.explode(helper.getView<TextView>(R.id.current_user_digg_count))
                    helper.getView<TextView>(R.id.current_user_digg_count).animate().scaleX(1f).scaleY(1f).alpha(1f).start()
                }
                helper.getView<TextView>(R.id.current_user_digg_count).text = diggCount.toString()
                item.is_digg = if (isDigg) "1" else "0"
                item.digg_count = diggCount.toString()
                if (itemClickListener != null) {
                    itemClickListener!!.onDiggClick(item.comment_id)
                }
            }
            // Oppose state is tracked apart from like state, so both can be on for the same
            // comment.
            helper.getView<LinearLayout>(R.id.current_user_oppos_layout).setOnClickListener {
                //点踩
                if (isOppos) {
                    isOppos = false
                    opposCount--
                    SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_oppos), R.drawable.oppos_icon)
                } else {
                    isOppos = true
                    opposCount++
                    SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_oppos), R.drawable.opposed_icon)
                }
                helper.getView<TextView>(R.id.current_user_tv_num).text = opposCount.toString()
                item.is_oppos = if (isOppos) "1" else "0"
                item.oppos_num = opposCount.toString()
                if (itemClickListener != null) {
                    itemClickListener!!.onOpposClick(item.comment_id)
                }
            }
            // Toggles the collect state and count the same way as like and oppose.
            helper.getView<LinearLayout>(R.id.current_user_coll_layout).setOnClickListener {
                //收藏
                if (isColl) {
                    isColl = false
                    collCount--
                    SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_coll), R.drawable.coll_icon)
                } else {
                    isColl = true
                    collCount++
                    SkinManager.get().setImageDrawable(helper.getView(R.id.current_user_iv_coll), R.drawable.colled_icon)
                }
                helper.getView<TextView>(R.id.current_user_coll_num).text = collCount.toString()
                item.is_coll = if (isColl) "1" else "0"
                item.coll_num = collCount.toString()
                if (itemClickListener != null) {
                    // adapterPosition can be RecyclerView.NO_POSITION (-1) if the row left the
                    // adapter before the tap.
                    itemClickListener!!.onCollClick(item.comment_id,helper.adapterPosition)
                }
            }
            // With no replies yet, the reply dialog opens in place. Otherwise the reply thread
            // screen opens.
            helper.getView<LinearLayout>(R.id.current_user_reply_layout).setOnClickListener {
                //评论
                if (item.reply_num == "0") {
                    //需要区分是从题目那传过来的，还是从大家作业过来的
                    if(isFromSheet){
                        // sheet_id is used only when isFromSheet is true and isFromQuestion is
                        // false. All other cases use question_id. The three middle strings are
                        // always empty.
                        if(isFromQuestion){
                            itemClickListener?.showReplyDialog(TempCommentData(item.question_id,item.comment_id
                                    ,item.to_user_id,item.content,item.img_url,"","","",item.user_id,item.nickname))
                        }else{
                            itemClickListener?.showReplyDialog(TempCommentData(item.sheet_id,item.comment_id
                                    ,item.to_user_id,item.content,item.img_url,"","","",item.user_id,item.nickname))
                        }
                    }else{
                        itemClickListener?.showReplyDialog(TempCommentData(item.question_id,item.comment_id
                                ,item.to_user_id,item.content,item.img_url,"","","",item.user_id,item.nickname))
                    }
                } else {
                    //需要区分一下是从题作业面评论传过来的，还是从问答题评论传过来的

                    if(isFromSheet){
                        // Only in sheet mode are both mode flags sent as extras alongside user_id
                        // and comment_id.
                        ARouter.getInstance().build("/tiku/QuestionBankReplyCommentActivity")
                                .withString("user_id",item.user_id).withString("comment_id",item.comment_id).withBoolean("is_from_sheet",isFromSheet).withBoolean("is_question",isFromQuestion).navigation()
                    }else{
                        ARouter.getInstance().build("/tiku/QuestionBankReplyCommentActivity")
                                .withString("user_id",item.user_id).withString("comment_id",item.comment_id).navigation()
                    }
                }
            }
            // Tapping the text always opens the reply dialog, whatever the reply count, and uses
            // the same id rule as the reply button.
            helper.getView<TextView>(R.id.current_user_content).setOnClickListener {
                //评论
                itemClickListener?.showReplyDialog(
                        if(isFromSheet){
                            if(isFromQuestion){
                                TempCommentData(item.question_id,item.comment_id
                                        ,item.to_user_id,item.content,item.img_url,"","","",item.user_id,item.nickname)
                            }else{
                                TempCommentData(item.sheet_id,item.comment_id
                                        ,item.to_user_id,item.content,item.img_url,"","","",item.user_id,item.nickname)
                            }
                        }else{
                            TempCommentData(item.question_id,item.comment_id
                                    ,item.to_user_id,item.content,item.img_url,"","","",item.user_id,item.nickname)
                        }
                )
            }

        }else{
            // Deleted comments get no action listeners, and the null calls drop any left over from
            // an earlier bind.
            helper.getView<LinearLayout>(R.id.current_user_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.current_user_oppos_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.current_user_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.current_user_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.current_user_content).setOnClickListener(null)
        }
    }

    /**
     * Does the same as assigning itemClickListener directly.
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        this.itemClickListener = itemClickListener
    }
}
