/*
 * Binds one reply row in a comment's reply list and wires its taps: text and counts, a fold for
 * long text, a hidden image with a show/hide toggle and preview, like/oppose/collect toggles, and
 * reply navigation. Each row keeps its own fold and vote state in the row data, so a rebind
 * restores it. Rows are shown or collapsed depending on a flag saved under `commentID` in
 * `SharedPreferencesCommentMoreUtil`; tapping `view_more` saves that flag and rebinds the list.
 * Vote and reply taps update the row locally and then call the `ModifyCommentListener`, which must
 * be set through `setOnItemClickListener` before any row is tapped.
 */
package com.lorlezo.lib_comment.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.comment.MyExperienceCommentReplyItemData
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * 我的经验评论回复的适配器
 */

class MyExperienceCommentReplyAdapter(
        var explosionField: ExplosionField,
        var commentID: String
) :
        BaseQuickAdapter<MyExperienceCommentReplyItemData, BaseViewHolder>(
                R.layout.adapter_reply_item
        ) {
    /**
     * Set only by `setOnItemClickListener`; every vote, collect and reply tap calls it, so a tap
     * before it is assigned throws `UninitializedPropertyAccessException`.
     */
    lateinit var itemClickListener: ModifyCommentListener
    /**
     * Runs on every bind of a recycled holder, so each branch below sets every view property it
     * touches; otherwise values from a previously bound row would stay on screen.
     */
    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: MyExperienceCommentReplyItemData) {
        // `floor`, location, time and the counts are shown as the strings the item holds, with no
        // formatting.
        helper.setText(R.id.reply_item_position_num, item.floor)
        helper.setText(R.id.reply_item_user_nick, item.nickname)
        helper.setText(
                R.id.reply_item_location_and_time,
                item.location + "  " + item.publish_time
        )
        helper.setText(R.id.reply_item_user_comment_content, item.content)
        //省略号
        helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Integer.MAX_VALUE
        helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = TextUtils.TruncateAt.END
        // `lineCount` is only known after layout, so the fold decision waits for the view to be
        // laid out; it then reads the current item's `isShowContentType()` flag.
        helper.getView<TextView>(R.id.reply_item_user_comment_content).post {
            // Only text longer than 5 lines gets a toggle. Example: 8 lines with flag 0 shows 5
            // lines and the "查看更多" label; with flag 1 it shows all 8 and "收起".
            if (helper.getView<TextView>(R.id.reply_item_user_comment_content).lineCount > 5) { // 大于5行 进行操作
                //设置显示多少行
                if (null != item && item.isShowContentType() == 1) {
                    //当前状态已点击 收起
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text =
                            "收起"
                    // Flag 1 means the reader already expanded this row, so it opens expanded
                    // again after scrolling.
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines =
                            Integer.MAX_VALUE
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize =
                            null
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                            View.VISIBLE
                } else {
                    //当前状态未点击 收起
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                            View.VISIBLE
                    //设置显示多少行
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text =
                            "查看更多"
                }
            } else {
                // Text of 5 lines or fewer needs no toggle, and its flag is cleared so a stale
                // expanded state is not kept.
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                        View.GONE
                helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines =
                        Integer.MAX_VALUE
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize =
                        null
                item.setShowContentType(0)
            }
        }

        // Both arrows are loaded on every bind and captured by the image toggle below, which swaps
        // between them.
        val drawableDown =
                mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val drawableUp =
                mContext.resources.getDrawable(R.drawable.gray_up_icon)
        // 这一步必须要做,否则不会显示.
        drawableDown.setBounds(
                0,
                0,
                drawableDown.minimumWidth,
                drawableDown.minimumHeight
        )
        // The up arrow gets the down arrow's minimum width and height, so both are drawn in the
        // same box.
        drawableUp.setBounds(
                0,
                0,
                drawableDown.minimumWidth,
                drawableDown.minimumHeight
        )

        // The label text itself holds the fold state: "查看更多" means folded, so a tap expands and
        // stores 1; any other text folds back to 5 lines and stores 0.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                .setOnClickListener {
                    if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look).text =
                                "收起"
                        helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines =
                                Integer.MAX_VALUE
                        helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize =
                                null
                        item.setShowContentType(1)
                    } else {
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look).text =
                                "查看更多"
                        //设置显示多少行
                        helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines =
                                5
                        helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize =
                                TextUtils.TruncateAt.END
                        item.setShowContentType(0)
                    }
                }

        // The vote and collect counts written here are read back and parsed by the tap handlers
        // below.
        helper.setText(R.id.tv_reply_item_digg_count, item.digg_count)
        helper.setText(R.id.tv_reply_item_oppos_num, item.oppos_num)
        helper.setText(R.id.tv_reply_item_coll_num, item.coll_num)
        helper.setText(R.id.tv_adapter_reply_item_num, item.reply_num)
        // A null or empty URL hides both the image and its toggle label, so the image click
        // handler below can only be reached when a URL exists.
        if(item.img_url.isNullOrEmpty()) {
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.GONE
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).text = "查看图片"
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).setCompoundDrawables(
                    null,
                    null,
                    drawableDown,
                    null
            )
            // The image starts hidden even when it has a URL; Glide still loads it into the hidden
            // view, so it is ready when the toggle shows it. Because each bind resets the label to
            // "查看图片", a rebind always folds the image again.
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.GONE
            Glide.with(mContext)
                    .load(item.img_url)
                    .apply(GlideHelp.defaultOptions())
                    .into(helper.getView<ImageView>(R.id.reply_item_user_comment_img))
        }
        // Opens a full-screen preview starting at the first picture, built from the tapped view
        // and the row's URL; `mContext` must be an `Activity`, or the cast throws.
        helper.getView<ImageView>(R.id.reply_item_user_comment_img).setOnClickListener {
            GPreviewBuilder.from(mContext as Activity)
                    .setData(ConvertImgUtils.toImgList(it, item?.img_url!!))
                    .setCurrentIndex(0)// 初始页位置
                    .setType(GPreviewBuilder.IndicatorType.Dot).start()// 索引样式(点样式，数字样式)
        }
        // As with the text fold, the label text is the state: "查看图片" means hidden, so a tap shows
        // the image with the up arrow, and the other label hides it with the down arrow.
        helper.getView<TextView>(R.id.adapter_user_comment_show_img).setOnClickListener {
            if (helper.getView<TextView>(R.id.adapter_user_comment_show_img).text == "查看图片") {
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).text = "收起图片"
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).setCompoundDrawables(
                        null,
                        null,
                        drawableUp,
                        null
                )
                helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility =
                        View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).text = "查看图片"
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).setCompoundDrawables(
                        null,
                        null,
                        drawableDown,
                        null
                )
                helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility =
                        View.GONE
            }
        }

        // These layout params are changed below and assigned back at the end of the visibility
        // block, so the new size takes effect.
        val params = helper.itemView.layoutParams

        // Reads the value saved under this comment's ID, or "-1" if none; it equals `commentID`
        // only after `view_more` was tapped for this comment.
        val expandedCommentId = SharedPreferencesCommentMoreUtil.getInstance()
                .getValue(commentID, "-1").toString()

        // When expanded, every row shows at full size and the `view_more` bar stays hidden.
        if(expandedCommentId == commentID){
            helper.itemView.visibility = View.VISIBLE
            helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else {
            // Folded lists longer than 3 show positions 0 and 1 plus the last row with the
            // `view_more` bar. Example: 5 items show 0, 1 and 4, and rows 2 and 3 are hidden; 3
            // items or fewer show every row.
            if (itemCount > 3) {
                if (helper.adapterPosition < 2) {
                    helper.itemView.visibility = View.VISIBLE
                    helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT
                } else if (helper.adapterPosition == itemCount - 1) {
                    helper.getView<RelativeLayout>(R.id.view_more).visibility = View.VISIBLE
                    helper.itemView.visibility = View.VISIBLE
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT
                } else {
                    // Hidden rows are also sized 0 x 0, so they take no space in the list.
                    helper.itemView.visibility = View.GONE
                    params.height = 0
                    params.width = 0
                }
            } else {
                helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
                helper.itemView.visibility = View.VISIBLE
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                params.width = LinearLayout.LayoutParams.MATCH_PARENT
            }
        }
        // Assigning the params back applies the size change to the row.
        helper.itemView.layoutParams = params

        // Saves `commentID` under its own key so the check above matches, then rebinds every row
        // so all of them appear. This choice is stored outside the adapter.
        helper.getView<RelativeLayout>(R.id.view_more).setOnClickListener {
            SharedPreferencesCommentMoreUtil.getInstance()
                    .putValue(commentID,commentID)
            notifyDataSetChanged()
        }
        // State icons are set through `SkinManager` instead of directly on the `ImageView`. Only
        // the string "1" counts as set; any other value shows the default icon.
        if (item.is_digg() == "1") {
            SkinManager.get().setImageDrawable(
                    helper.getView<ImageView>(R.id.iv_reply_item_digg),
                    R.drawable.digged_icon
            )
        } else {
            SkinManager.get().setImageDrawable(
                    helper.getView<ImageView>(R.id.iv_reply_item_digg),
                    R.drawable.default_dianzan
            )
        }
        if (item.is_oppos() == "1") {
            SkinManager.get().setImageDrawable(
                    helper.getView<ImageView>(R.id.iv_reply_item_oppos),
                    R.drawable.opposed_icon
            )
        } else {
            SkinManager.get().setImageDrawable(
                    helper.getView<ImageView>(R.id.iv_reply_item_oppos),
                    R.drawable.oppos_icon
            )
        }
        if (item.is_coll() == "1") {
            SkinManager.get().setImageDrawable(
                    helper.getView<ImageView>(R.id.iv_reply_item_coll),
                    R.drawable.colled_icon
            )
        } else {
            SkinManager.get().setImageDrawable(
                    helper.getView<ImageView>(R.id.iv_reply_item_coll),
                    R.drawable.coll_icon
            )
        }
        // These flags are captured per bind, and each tap flips them, so repeated taps alternate.
        // Each tap writes the new flag and count back to the item, so a rebind shows the current
        // values.
        var diggFlag = item.is_digg().equals("1")
        // The oppose and collect flags follow the same per-bind rule as the like flag above.
        var opposFlag = item.is_oppos().equals("1")
        var collFlag = item.is_coll().equals("1")
        // Only rows whose `is_del()` is "0" take taps; the other branch clears the listeners, so a
        // recycled holder cannot keep handlers bound to an earlier row.
        if (item.is_del().equals("0")) {
            helper.getView<LinearLayout>(R.id.reply_item_digg_layout).setOnClickListener {
                // The current count is parsed from the label rather than the item, after trimming;
                // the label must hold a plain integer, or `toInt` throws. Example: "12" becomes 13
                // when liking and 11 when unliking.
                val diggCount = helper.getView<TextView>(R.id.tv_reply_item_digg_count).text.trim().toString().toInt()
                if (diggFlag) {
                    SkinManager.get().setImageDrawable(
                            helper.getView<ImageView>(R.id.iv_reply_item_digg),
                            R.drawable.default_dianzan
                    )
                    helper.setText(R.id.tv_reply_item_digg_count, "${diggCount - 1}")
                    diggFlag = false
                } else {
                    SkinManager.get().setImageDrawable(
                            helper.getView<ImageView>(R.id.iv_reply_item_digg),
                            R.drawable.digged_icon
                    )
                    helper.setText(R.id.tv_reply_item_digg_count, "${diggCount + 1}")
                    // Liking also plays the explosion effect on the count, then animates it back
                    // to full scale and opacity.
                    explosionField.explode(helper.getView(R.id.tv_reply_item_digg_count))
                    helper.getView<TextView>(R.id.tv_reply_item_digg_count).animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start()
                    diggFlag = true
                }
                // The local flag and the new label are written back to the item before the
                // listener is told, so the listener and later binds see the updated values.
                item.is_digg = if (diggFlag) "1" else "0"
                item.digg_count = helper.getView<TextView>(R.id.tv_reply_item_digg_count).text.toString()
                // Only the comment ID is passed; the new state lives in the item, not in the call.
                this.itemClickListener.onDiggClick(item.comment_id)
            }
            helper.getView<LinearLayout>(R.id.reply_item_oppps_layout).setOnClickListener {
                // Same toggle as the like handler, using the oppose count and icons, with no
                // explosion effect.
                val opposCount = helper.getView<TextView>(R.id.tv_reply_item_oppos_num).text.trim().toString().toInt()
                if (opposFlag) {
                    SkinManager.get().setImageDrawable(
                            helper.getView<ImageView>(R.id.iv_reply_item_oppos),
                            R.drawable.oppos_icon
                    )
                    helper.setText(R.id.tv_reply_item_oppos_num, "${opposCount - 1}")
                    opposFlag = false
                } else {
                    SkinManager.get().setImageDrawable(
                            helper.getView<ImageView>(R.id.iv_reply_item_oppos),
                            R.drawable.opposed_icon
                    )
                    helper.setText(R.id.tv_reply_item_oppos_num, "${opposCount + 1}")
                    opposFlag = true
                }
                item.is_oppos = if (opposFlag) "1" else "0"
                item.oppos_num = helper.getView<TextView>(R.id.tv_reply_item_oppos_num).text.toString()
                this.itemClickListener.onOpposClick(item.comment_id)
            }
            helper.getView<LinearLayout>(R.id.reply_item_coll_layout).setOnClickListener {
                // Same toggle as the like handler for collect; in addition, an index is passed to
                // the listener.
                val collCount = helper.getView<TextView>(R.id.tv_reply_item_coll_num).text.trim().toString().toInt()
                // Stays -1 when collecting, and becomes the row's adapter position only when
                // un-collecting, so the listener can tell the two cases apart.
                var index = -1
                if (collFlag) {
                    SkinManager.get().setImageDrawable(
                            helper.getView<ImageView>(R.id.iv_reply_item_coll),
                            R.drawable.coll_icon
                    )
                    helper.setText(R.id.tv_reply_item_coll_num, "${collCount - 1}")
                    // `adapterPosition` is read at tap time, so it reflects the row's current
                    // place in the list.
                    index = helper.adapterPosition
                    collFlag = false
                } else {
                    SkinManager.get().setImageDrawable(
                            helper.getView<ImageView>(R.id.iv_reply_item_coll),
                            R.drawable.colled_icon
                    )
                    helper.setText(R.id.tv_reply_item_coll_num, "${collCount + 1}")
                    collFlag = true
                }
                item.is_coll = if (collFlag) "1" else "0"
                item.coll_num = helper.getView<TextView>(R.id.tv_reply_item_coll_num).text.toString()
                this.itemClickListener.onCollClick(item.comment_id, index)
            }
            // With no replies yet, the tap opens the reply dialog for this row; otherwise it
            // navigates to the comment screen, passing `comment_id` and `f_id` as the
            // `experience_id` extra.
            helper.getView<LinearLayout>(R.id.reply_item_reply_layout).setOnClickListener {
                if (item.reply_num == "0") {
                    // Built with an empty image field, unlike the content-tap dialog below, which
                    // passes `img_url`.
                    this.itemClickListener.showReplyDialog(
                            TempCommentData(
                                    item.experience_id, item.comment_id, item.to_user_id, item.content, "", "",
                                    "", "", item.user_id, item.nickname
                            )
                    )
                } else {
                    ARouter.getInstance()
                            .build("/module_forum/CommentExperienceActivity")
                            .withString("comment_id", item.comment_id)
                            .withString("experience_id", item.f_id)
                            .navigation()
                }
            }
            // Tapping the text opens the same reply dialog as the reply button, but with the row's
            // image URL included.
            helper.getView<TextView>(R.id.reply_item_user_comment_content).setOnClickListener {
                item?.let { data ->
                this.itemClickListener.showReplyDialog(
                        TempCommentData(
                                data.experience_id, data.comment_id, data.to_user_id, data.content,
                                data.img_url, "", "", "", data.user_id, data.nickname
                        )
                )
            }
            }
        } else {
            // Clears all five handlers set in the branch above, so this row ignores taps.
            helper.getView<LinearLayout>(R.id.reply_item_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_oppps_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.reply_item_user_comment_content).setOnClickListener(null)
        }
    }

    /**
     * Must be called before the list takes taps; it supplies the listener used by every tap
     * handler in `convert`.
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        this.itemClickListener = itemClickListener
    }
}
