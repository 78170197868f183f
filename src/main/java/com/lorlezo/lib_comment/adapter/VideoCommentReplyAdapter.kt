/*
 * Binds each reply in a comment thread to a list row: floor number, author, location and time,
 * text, an optional picture, and like, oppose and collect counters with their icons. convert fills
 * the row from a Replay and installs click handlers that update both the views and the Replay
 * fields, so a recycled row that is bound again shows the latest state. The expanded state of long
 * text is kept in the Replay through setShowContentType. Like, oppose and collect taps are
 * reported to the ModifyCommentListener set through setOnItemClickListener, and replies whose
 * is_del is not "0" get their row handlers cleared.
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
import com.lorlezo.lib_model.bean.comment.Replay
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * The ExplosionField is used only to play the particle effect over the like count when a reply is
 * liked.
 */
class VideoCommentReplyAdapter(var explosionField: ExplosionField) :
    BaseQuickAdapter<Replay, BaseViewHolder>(R.layout.adapter_reply_item) {

    /**
     * Null by default; every call on it uses ?., so without a listener the views and the Replay
     * still update and only the report is skipped.
     */
    var itemClickListener: ModifyCommentListener? = null

    /**
     * Called by BaseQuickAdapter for each bound position. Rows are recycled, so visibility, text
     * and listeners are set again here rather than assumed from the layout.
     */
    override fun convert(helper: BaseViewHolder, item: Replay) {
        helper.setText(R.id.reply_item_position_num, item.floor)
        helper.setText(R.id.reply_item_user_nick, item.nickname)
        helper.setText(
            R.id.reply_item_location_and_time,
            item.location + "  " + (if(item.publish_time.isNullOrEmpty()) "" else item.publish_time)
        )
        helper.setText(R.id.reply_item_user_comment_content, item.content)
        // Resets to unlimited lines first, so the lineCount read in the posted block measures the
        // full text rather than a limit left by a previous reply.
        helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Int.MAX_VALUE
        helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = TextUtils.TruncateAt.END
        // post defers the check until after layout, when lineCount is known. Example: 8 lines with
        // showContentType 0 clamps to 5 lines and shows 查看更多; the same text with 1 stays expanded
        // and shows 收起; 3 lines hides the toggle.
        helper.getView<TextView>(R.id.reply_item_user_comment_content).post {
            if (helper.getView<TextView>(R.id.reply_item_user_comment_content).lineCount > 5) {
                if (item.isShowContentType() == 1) {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text =
                        "收起"
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines =
                        Int.MAX_VALUE
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize =
                        null
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                        View.VISIBLE
                } else {
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).visibility =
                        View.VISIBLE
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text =
                        "查看更多"
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                        View.VISIBLE

                }
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                    View.GONE
                helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines =
                    Int.MAX_VALUE
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize =
                    null
                // Short text never keeps the expanded flag, so it cannot come back collapsed
                // later.
                item.setShowContentType(0)
            }

        }

        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
            .setOnClickListener {
                // The toggle decides by its current label, not by the Replay state, so these
                // labels must match the strings set in the posted block exactly.
                if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text =
                        "收起"
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines =
                        Int.MAX_VALUE
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize =
                        null
                    item.setShowContentType(1)

                } else {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text =
                        "查看更多"
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize =
                        TextUtils.TruncateAt.END
                    item.setShowContentType(0)
                }
            }

        // Counts are stored as strings and shown as they are; the click handlers below parse them
        // to integers.
        helper.setText(R.id.tv_reply_item_digg_count, item.digg_count)
        helper.setText(R.id.tv_reply_item_oppos_num, item.oppos_num)
        helper.setText(R.id.tv_reply_item_coll_num, item.coll_num)
        helper.setText(R.id.tv_adapter_reply_item_num, item.reply_num)

        val downImg =
            mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        // setCompoundDrawables uses the bounds as given, so they are set here. Both arrows use the
        // down icon's minimum size, so swapping them does not resize the label.
        downImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        upImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        // setGone(id, false) hides the 查看图片 toggle when there is no picture. With a picture, both
        // the toggle and the image start visible.
        if (item.img_url.isNullOrEmpty()) {
            helper.setGone(R.id.adapter_user_comment_show_img, false)
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility =
                View.GONE
        } else {
            helper.setGone(R.id.adapter_user_comment_show_img, true)
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility =
                View.VISIBLE
            Glide.with(mContext)
                .load(item.img_url)
                .apply(GlideHelp.defaultOptions())
                .into(helper.getView<ImageView>(R.id.reply_item_user_comment_img))
        }
        helper.getView<ImageView>(R.id.reply_item_user_comment_img).setOnClickListener {
            // Reached only by tapping the image, which is visible only when img_url is non-empty,
            // so the !! holds. The cast requires the adapter's context to be an Activity.
            GPreviewBuilder.from(mContext as Activity)
                .setData(ConvertImgUtils.toImgList(it, item.img_url!!))
                .setCurrentIndex(0)
                .setType(GPreviewBuilder.IndicatorType.Dot).start()
        }
        helper.getView<TextView>(R.id.adapter_user_comment_show_img).setOnClickListener {
            // The picture's shown or hidden state is not stored in the Replay, so a rebind makes
            // the image visible again whatever this toggle last did.
            if (helper.getView<TextView>(R.id.adapter_user_comment_show_img).text == "查看图片") {
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).text = "收起图片"
                helper.getView<TextView>(R.id.adapter_user_comment_show_img)
                    .setCompoundDrawables(null, null, upImg, null)
                helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility =
                    View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).text = "查看图片"
                helper.getView<TextView>(R.id.adapter_user_comment_show_img)
                    .setCompoundDrawables(null, null, downImg, null)
                helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility =
                    View.GONE
            }

        }
        // Flags are compared with "1"; any other value, including null, shows the unset icon.
        if (item.is_digg() == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg), R.drawable.digged_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg), R.drawable.default_dianzan)
        }
        if (item.is_oppos() == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos), R.drawable.opposed_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos), R.drawable.oppos_icon)
        }
        if (item.is_coll() == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll), R.drawable.colled_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll), R.drawable.coll_icon)
        }
        //不显示收藏按钮
        helper.getView<LinearLayout>(R.id.reply_item_coll_layout).visibility = View.GONE
        // Local copies are captured by the click lambdas below. Each click writes them back to
        // item, so a rebind shows the current icons and counts.
        var is_digg = item.is_digg() == "1"
        var is_oppos = item.is_oppos() == "1"
        var is_coll = item.is_coll() == "1"
        // parseInt throws NumberFormatException for an empty or non-integer count, so all three
        // counts must arrive as decimal strings.
        var digg_num = Integer.parseInt(item.digg_count)
        var oppos_num = Integer.parseInt(item.oppos_num)
        var coll_num = Integer.parseInt(item.coll_num)
        // Only is_del == "0" enables interaction. Any other value, including null, takes the else
        // branch, which removes handlers a recycled row may still carry.
        if (item.is_del() == "0") {
            // Example: digg_count "4" and not liked. A click shows the liked icon, plays the
            // explosion over the count, shows 5 and stores "1" and "5" in the Replay. A second
            // click returns the row to 4 and the unliked icon.
            helper.getView<LinearLayout>(R.id.reply_item_digg_layout).setOnClickListener {
                if (is_digg) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg), R.drawable.default_dianzan)
                    digg_num --
                    is_digg = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg), R.drawable.digged_icon)
                    digg_num ++
                    explosionField.explode(helper.getView(R.id.tv_reply_item_digg_count))
                    // Runs right after explode and animates the count view's scale and alpha back
                    // to 1, so the count is shown at full size and opacity.
                    helper.getView<TextView>(R.id.tv_reply_item_digg_count).animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .start()
                    is_digg = true
                }
                helper.setText(R.id.tv_reply_item_digg_count, digg_num.toString())
                item.is_digg = if (is_digg) "1" else "0"
                item.digg_count = digg_num.toString()
                // Only the comment id is passed. The new liked state lives only in the Replay,
                // which has already been updated.
                itemClickListener?.onDiggClick(item.comment_id)
            }
            // Oppose works like the like toggle but without the explosion animation.
            helper.getView<LinearLayout>(R.id.reply_item_oppps_layout).setOnClickListener {
                if (is_oppos) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos), R.drawable.oppos_icon)
                    oppos_num --
                    is_oppos = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos), R.drawable.opposed_icon)
                    oppos_num ++
                    is_oppos = true
                }
                helper.setText(R.id.tv_reply_item_oppos_num, oppos_num.toString())
                item.is_oppos = if (is_oppos) "1" else "0"
                item.oppos_num = oppos_num.toString()
                itemClickListener?.onOpposClick(item.comment_id)
            }
            helper.getView<LinearLayout>(R.id.reply_item_coll_layout).setOnClickListener {
                // position stays -1 when collecting and becomes the current adapterPosition when
                // un-collecting; onCollClick receives it with the id. The collect layout is hidden
                // above, so this runs only if that layout is shown again.
                var position = -1
                if (is_coll) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll), R.drawable.coll_icon)
                    coll_num --
                    position = helper.adapterPosition
                    is_coll = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll), R.drawable.colled_icon)
                    coll_num ++
                    is_coll = true
                }
                helper.setText(R.id.tv_reply_item_coll_num, coll_num.toString())
                item.is_coll = if (is_coll) "1" else "0"
                item.coll_num = coll_num.toString()
                itemClickListener?.onCollClick(item.comment_id,position)
            }
            helper.getView<LinearLayout>(R.id.reply_item_reply_layout).setOnClickListener {
                // With no replies yet, the tap opens the reply dialog directly; otherwise it
                // routes to the reply list screen with user_id and comment_id.
                if(item.reply_num == "0"){
                    itemClickListener?.showReplyDialog(TempCommentData(
                            item.question_id,
                            item.comment_id,
                            item.to_user_id,
                            item.content,
                            "",
                            "","",
                            "",
                            item.user_id,
                            item.nickname
                    ))
                }else{
                    ARouter.getInstance().build("/course/CourseReplyCommentActivity")
                            .withString("user_id",item.user_id)
                            .withString("comment_id",item.comment_id)
                            .navigation()
                }
            }
            helper.getView<TextView>(R.id.reply_item_user_comment_content).setOnClickListener {
                // Tapping the text also opens the reply dialog but passes img_url, where the reply
                // button passes an empty string in that slot.
                itemClickListener?.showReplyDialog(TempCommentData(
                        item.question_id,
                        item.comment_id,
                        item.to_user_id,
                        item.content,
                        item.img_url,
                        "","","",
                        item.user_id,
                        item.nickname
                ))
            }
        } else {
            // Clears every handler the enabled branch may have installed on this recycled row, so
            // a deleted reply does not react to taps.
            helper.getView<LinearLayout>(R.id.reply_item_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_oppps_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.reply_item_user_comment_content).setOnClickListener(null)
        }
        // Uses the same img_url test as the earlier block, so the visibility matches. The picture
        // is loaded again, this time without GlideHelp.defaultOptions().
        if (item.img_url.isNullOrEmpty()) {
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility =
                View.GONE
        } else {
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility =
                View.VISIBLE
            Glide.with(mContext)
                .load(item.img_url)
                .into(helper.getView<ImageView>(R.id.reply_item_user_comment_img))
        }
    }

    /**
     * Same effect as assigning itemClickListener directly; taps made before this is called are not
     * reported.
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        this.itemClickListener = itemClickListener
    }

}
