/*
 * Binds each reply comment row: avatar, name, location and time, content, an optional image, and
 * the like, oppose and reply counts. Content longer than five lines gets a toggle, and its state
 * is kept in the item's isShowContentType so a rebind restores it. Like and oppose clicks flip the
 * icon and count on the spot, write the new values back to the item, then pass the comment id to
 * the ModifyCommentListener. Reply clicks open a reply dialog through that listener, or route to
 * the reply screen when replies already exist. Click handlers are attached only while is_del is
 * "0"; otherwise they are cleared, because holders are reused across rows.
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
import com.lorlezo.lib_model.bean.comment.CourseReplyCommentItemData
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * The shared explosionField plays an effect on a row's like count only when a like is added.
 */
class CourseReplyCommentAdapter(var explosionField:ExplosionField) : BaseQuickAdapter<CourseReplyCommentItemData,
        BaseViewHolder>(R.layout.adapter_question_bank_reply) {
    /**
     * Assigned directly or through setOnItemClickListener. While it is null, clicks still update
     * the row and the item, but nothing is reported.
     */
    var itemClickListener: ModifyCommentListener? = null

    /**
     * Runs on every bind of a reused holder, so each view property and listener is set again here.
     * Any branch that skips a property leaves the value from the row this holder showed before.
     */
    override fun convert(
            helper: BaseViewHolder, item: CourseReplyCommentItemData) {
        // These locals start from the item on every bind and are captured by the like and oppose
        // listeners below. Each click writes the new is_digg, is_oppos, digg_count or oppos_num
        // back to the item, so a rebind shows the current values.
        var isDigg = false
        var isOppos = false
        var diggCount = 0
        var opposCount = 0
        // The avatar is drawn at half opacity in night mode and at full opacity otherwise.
        helper.setAlpha(R.id.adapter_reply_user_icon,if (NightModeUtil.isNightMode())0.5f else 1f)
        Glide.with(mContext).load(item.avatar).apply(GlideHelp.defaultOptions()).into(helper.getView<ImageView>(R.id.adapter_reply_user_icon))
        helper.getView<TextView>(R.id.adapter_reply_user_name).text = item.nickname
        helper.getView<TextView>(R.id.current_location_and_time).text = item.location+"  "+item.ctime
        helper.getView<TextView>(R.id.current_user_content).text = item.content
        // The line limit is lifted first so that the posted check below counts every line of the
        // text before any truncation.
        helper.getView<TextView>(R.id.current_user_content).maxLines = Int.MAX_VALUE
        //未展开
        val downImg = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        //展开状态
        val upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        /// 这一步必须要做,否则不会显示.
        downImg.setBounds(0,0,downImg.minimumWidth,downImg.minimumHeight)
        // setCompoundDrawables draws with the bounds already set on a drawable, unlike the
        // intrinsic-bounds variant, so both icons need bounds before use.
        upImg.setBounds(0,0,downImg.minimumWidth,downImg.minimumHeight)
        helper.getView<TextView>(R.id.current_user_content).ellipsize = TextUtils.TruncateAt.END
        // Posting defers the check until after layout, when lineCount is valid. For example, 8
        // lines with isShowContentType 0 are capped at 5 lines and labelled "查看更多", while 8 lines
        // with a value of 1 stay full and labelled "收起". 3 lines hide the toggle.
        helper.getView<TextView>(R.id.current_user_content)
                .post(object :Runnable{
                    override fun run() {
                        //   超过5行时显示展开/收起按钮
                        val tView = helper.getView<TextView>(R.id.current_user_content)
                        val lineCount = tView.lineCount
                        if (lineCount > 5){
                            if(item.isShowContentType == 1){
                                //展开
                                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                                helper.getView<TextView>(R.id.current_user_content).maxLines = Int.MAX_VALUE
                                helper.getView<TextView>(R.id.current_user_content).ellipsize = null
                                helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                                        .setCompoundDrawables(null,null,upImg,null)
                                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                            }else{
                                // The END ellipsize set before the post still applies in this
                                // branch, so the fifth visible line is cut with an ellipsis.
                                helper.getView<TextView>(R.id.current_user_content).visibility = View.VISIBLE
                                //收起
                                helper.getView<TextView>(R.id.current_user_content).maxLines = 5
                                helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                                        .setCompoundDrawables(null,null,downImg,null)
                                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setText("查看更多")
                                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE

                            }
                        }else{
                            helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
                            helper.getView<TextView>(R.id.current_user_content).maxLines = Int.MAX_VALUE
                            helper.getView<TextView>(R.id.current_user_content).ellipsize = null
                            // Short content never keeps an expanded flag, so the toggle state is
                            // meaningful only for content longer than five lines.
                            item.isShowContentType = 0
                        }
                    }
                })
        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                .setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The label text, not the item flag, decides the direction, so both
                        // branches update the label, icon, line limit and flag together to keep
                        // them in step.
                        if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多"){
                            helper.getView<TextView>(R.id.adapter_user_comment_content_look).setText("收起")
                            helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                                    .setCompoundDrawables(null,null,upImg,null)
                            helper.getView<TextView>(R.id.current_user_content).maxLines = Int.MAX_VALUE
                            helper.getView<TextView>(R.id.current_user_content).ellipsize = null
                            item.isShowContentType = 1
                        }else{
                            helper.getView<TextView>(R.id.adapter_user_comment_content_look).setText("查看更多")
                            helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                                    .setCompoundDrawables(null,null,downImg,null)
                            helper.getView<TextView>(R.id.current_user_content).maxLines = 5
                            helper.getView<TextView>(R.id.current_user_content)
                                    .ellipsize = TextUtils.TruncateAt.END
                            item.isShowContentType = 0
                        }
                    }
                })

        /**
         * 点赞  反对相关
         */
        if (item.is_digg == "1") {
            // Only is_digg "1" counts as liked. Any other value shows the default icon and starts
            // the local toggle as not liked; is_oppos below follows the same rule.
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
        /**
         * 评论图片
         */
        if (TextUtils.isEmpty(item.img_url)) {
            // Visibility is set in both branches because a reused holder may still show the
            // previous row's image.
            helper.getView<ImageView>(R.id.current_user_comment_img).visibility = View.GONE
        } else {
            helper.getView<ImageView>(R.id.current_user_comment_img).visibility = View.VISIBLE
            Glide.with(mContext).load(item.img_url).apply(GlideHelp.defaultOptions()).into(helper.getView<ImageView>(R.id.current_user_comment_img))
        }

        // Opening the preview casts mContext to Activity, so the adapter must be created with an
        // Activity context. The preview starts at index 0 of the list built from img_url.
        helper.getView<ImageView>(R.id.current_user_comment_img).setOnClickListener {
            //预览大图
            GPreviewBuilder.from(mContext as Activity)
                    .setData(ConvertImgUtils.toImgList(it, item?.img_url!!))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
        }
        helper.getView<TextView>(R.id.current_user_digg_count).text = item.digg_count
        // The string counts are parsed once per bind as the base for local counting, so they must
        // be numeric. For example, "12" becomes 13 after a like, and "13" is written back to the
        // item.
        diggCount = item.digg_count .toInt()
        helper.getView<TextView>(R.id.current_user_tv_num).text = item.oppos_num
        opposCount = item.oppos_num .toInt()
        helper.getView<TextView>(R.id.current_user_reply_num).text = item.reply_num
        if (item.is_del == "0") {
            helper.getView<LinearLayout>(R.id.current_user_digg_layout).setOnClickListener {
                // is_del is read again at click time, so a listener bound earlier does nothing
                // once the item is marked deleted.
                if (item.is_del == "0") {
                    if (isDigg) {
                        isDigg = false
                        diggCount--
                        SkinManager.get().setImageDrawable(helper.getView<View>(R.id.current_user_iv_digg), R.drawable.default_dianzan)
                    } else {
                        isDigg = true
                        diggCount++
                        SkinManager.get().setImageDrawable(helper.getView<View>(R.id.current_user_iv_digg), R.drawable.digged_icon)
                        explosionField.explode(helper.getView<View>(R.id.current_user_digg_count))
                        // After the explode call, the count view is animated back to scale 1 and
                        // alpha 1.
                        helper.getView<View>(R.id.current_user_digg_count).animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start()

                    }
                    helper.getView<TextView>(R.id.current_user_digg_count).text = diggCount.toString()
                    item.is_digg = if (isDigg) "1" else "0"
                    item.digg_count = diggCount.toString()
                    // The listener is called after the item is updated and receives only the
                    // comment id, not whether this was a like or an unlike.
                    itemClickListener?.onDiggClick(item.comment_id)
                }
            }
            helper.getView<LinearLayout>(R.id.current_user_oppos_layout).setOnClickListener {
                if (item.is_del == "0") {
                    if (isOppos) {
                        isOppos = false
                        // Like and oppose toggle independently, and neither clears the other, so
                        // one comment can be both liked and opposed here.
                        opposCount--
                        SkinManager.get().setImageDrawable(helper.getView<View>(R.id.current_user_iv_oppos), R.drawable.oppos_icon)
                    } else {
                        isOppos = true
                        opposCount++
                        SkinManager.get().setImageDrawable(helper.getView<View>(R.id.current_user_iv_oppos), R.drawable.opposed_icon)

                    }

                    helper.getView<TextView>(R.id.current_user_tv_num).text = opposCount.toString()
                    item.is_oppos = if (isOppos) "1" else "0"
                    item.oppos_num = opposCount.toString()
                    itemClickListener?.onOpposClick(item.comment_id)
                }
            }

            // The collect layout is hidden only in this branch. The deleted branch leaves it as
            // the holder last had it.
            helper.getView<LinearLayout>(R.id.current_user_coll_layout).visibility = View.GONE


            helper.getView<LinearLayout>(R.id.current_user_reply_layout).setOnClickListener {
                if (item.is_del == "0") {
                    // A reply_num of "0" means there are no replies yet, so the dialog opens with
                    // TempCommentData that has three empty middle fields. Any other value
                    // navigates to the reply screen with user_id and comment_id.
                    if (item.reply_num == "0") {
                        itemClickListener?.showReplyDialog(TempCommentData(item.media_id, item.comment_id, item.to_user_id, item.content, item.img_url, "", "", "", item.user_id, item.nickname))
                    } else {

                        ARouter.getInstance().build("/course/CourseReplyCommentActivity")
                                .withString("user_id", item.user_id)
                                .withString("comment_id", item.comment_id)
                                .navigation()
                    }
                }


            }

            // Tapping the content text also opens the reply dialog, separately from the expand
            // toggle, which is its own view.
            helper.getView<TextView>(R.id.current_user_content).setOnClickListener {
                if (item.is_del == "0") {
                    itemClickListener?.showReplyDialog(TempCommentData(item.media_id, item.comment_id, item.to_user_id, item.content, item.img_url, "", "", "", item.user_id, item.nickname))
                }
            }
        } else {
            // Handlers are cleared so that a reused holder does not keep the previous row's
            // actions. The image preview and expand toggle stay wired for deleted items.
            helper.getView<LinearLayout>(R.id.current_user_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.current_user_oppos_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.current_user_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.current_user_content).setOnClickListener(null)
        }

    }

    /**
     * Replaces any earlier listener, since the adapter holds only one ModifyCommentListener.
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        this.itemClickListener = itemClickListener
    }


}
