/*
 * Binds each reply under one daily-practice comment to a row view and wires its interactions. Each
 * row shows its text, counts and icons. Long text folds to five lines, an image is revealed on
 * demand, and a long reply list is folded until "view more" is tapped. Digg, oppose and collect
 * taps change the row and the bound item at once, then report the comment id to the
 * ModifyCommentListener. The sheet and question flags are read during binding and at click time,
 * so set them before data is shown.
 */
package com.lorlezo.lib_comment.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionCommentItemReply
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * 每日一练评论的回复列表
 */
class DailyReplyCommentAdapter(
    var explosionField: ExplosionField,
    var commentID: String
) :
    BaseQuickAdapter<DailyPracticeQuestionCommentItemReply, BaseViewHolder>(R.layout.adapter_reply_item) {

    /**
     * Receives digg, oppose, collect and reply-dialog events. Every call is made with a safe call,
     * so while this is null the taps still change the row and item but report nothing.
     */
    var itemClickListener: ModifyCommentListener? = null
    /**
     * When true, the collect block is hidden and has no click handler, and the oppose icon is not
     * refreshed during binding.
     */
    private var isFromSheet: Boolean = false
    /**
     * Only read inside the sheet branches of the reply and content click handlers.
     */
    private var isFromQuestion: Boolean = false

    /**
     * Runs for every bind, including rebinds of recycled views. Every listener is therefore set
     * again here, and the local counters below are captured fresh from the item each time.
     */
    override fun convert(
        helper: BaseViewHolder,
        item: DailyPracticeQuestionCommentItemReply
    ) {
        helper.setText(
            R.id.reply_item_position_num,
            item.floor
        )
        helper.setText(
            R.id.reply_item_user_nick,
            item.nickname
        )
        // Location, two spaces, then the publish time when it is non-empty; a null or empty time
        // leaves only the location and the spaces.
        helper.setText(
            R.id.reply_item_location_and_time,
            item.location + "  " + if (item.publish_time?.isNotEmpty() == true) item.publish_time else ""
        )

        helper.setText(
            R.id.tv_reply_item_digg_count,
            item.digg_count
        )
        helper.setText(
            R.id.tv_reply_item_oppos_num,
            item.oppos_num
        )
        // With setGone false the whole collect block is removed, so its count and icon are left
        // unset.
        if (isFromSheet) {
            helper.setGone(R.id.reply_item_coll_layout, false)
        } else {
            helper.setText(
                R.id.tv_reply_item_coll_num,
                item.coll_num
            )
            // Goes through SkinManager rather than setting the drawable directly, so the icon
            // follows the current skin; "1" means already collected.
            SkinManager.get().setImageDrawable(
                helper.getView(R.id.iv_reply_item_coll),
                if (item.is_coll() == "1") R.drawable.colled_icon else R.drawable.coll_icon
            )
        }
        helper.setText(
            R.id.tv_adapter_reply_item_num,
            item.reply_num
        )
        helper.setText(
            R.id.reply_item_user_comment_content,
            item.content
        )

        // Arrows for the fold toggles, whose bounds must be set before they are passed to
        // setCompoundDrawables.
        val downImg = mContext!!.resources.getDrawable(R.drawable.gray_down_icon)//向下
        val upImg = mContext!!.resources.getDrawable(R.drawable.gray_up_icon)//向上
        downImg.setBounds(
            0,
            0,
            downImg.minimumWidth,
            downImg.minimumHeight
        )
        upImg.setBounds(
            0,
            0,
            downImg.minimumWidth,
            downImg.minimumHeight
        )
        //查看更多与收起

        helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Int.MAX_VALUE
        // The line count is read after a full layout, so limits left on this view by a previously
        // bound item are cleared first.
        helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = TextUtils.TruncateAt.END
        // post defers the check until the TextView has been laid out, because lineCount is not
        // valid before that.
        helper.getView<TextView>(R.id.reply_item_user_comment_content)
            .post {
                val lineCount =
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).lineCount
                // Only text longer than five full lines gets the toggle. For example, eight lines
                // show the toggle and three lines hide it.
                if (lineCount > 5) {
                    // showContentType 1 records that the user expanded this reply, so an expanded
                    // reply stays open when it is rebound after scrolling.
                    if (item != null && item.isShowContentType() == 1) {
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                            .setText("收起")
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                            .setCompoundDrawables(null, null, upImg, null)
                        helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines =
                            Integer.MAX_VALUE
                        (helper.getView<TextView>(R.id.reply_item_user_comment_content)).ellipsize =
                            null
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                            View.VISIBLE
                    } else {
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                            View.VISIBLE
                        helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines =
                            5
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                            .setText("查看更多")
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                            .setCompoundDrawables(null, null, downImg, null)
                    }
                } else {
                    // Short text never needs folding. The stored state is reset to 0 so the item
                    // does not stay marked as expanded.
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                        View.GONE
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines =
                        Integer.MAX_VALUE
                    (helper.getView<TextView>(R.id.reply_item_user_comment_content)).ellipsize =
                        null
                    item?.let {
                        item.setShowContentType(0)
                    }
                }
            }
        // The toggle label doubles as its state: "查看更多" means folded, and any other text is
        // treated as expanded.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
            .setOnClickListener {
                if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setText("收起")
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setCompoundDrawables(null, null, upImg, null)
                    helper.getView<TextView>(R.id.reply_item_user_comment_content)
                        .maxLines = Integer.MAX_VALUE
                    (helper.getView<TextView>(R.id.reply_item_user_comment_content)).ellipsize =
                        null
                    item?.let {
                        item.setShowContentType(1)
                    }
                } else {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setText("查看更多")
                    helper.getView<TextView>(R.id.reply_item_user_comment_content)
                        .maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setCompoundDrawables(null, null, downImg, null)
                    (helper.getView<TextView>(R.id.reply_item_user_comment_content)).ellipsize =
                        TextUtils.TruncateAt.END
                    // Folding writes 0 back to the item, so a later rebind shows the reply folded.
                    item.setShowContentType(0)
                }
            }
        //查看大图与收起大图
        if (TextUtils.isEmpty(item.img_url)) {
            // With no image URL, both the image and its show/hide label are removed.
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.GONE
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).visibility = View.GONE
        } else {
            // The image always starts hidden behind the "查看图片" label, even if it was revealed
            // before the view was recycled.
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.GONE
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).setText("查看图片")
            helper.getView<TextView>(R.id.adapter_user_comment_show_img)
                .setCompoundDrawables(null, null, downImg, null)
            // Loads the image now, while it is still hidden, so it is already in place when the
            // label reveals it.
            Glide.with(mContext!!).load(item.img_url)
                .apply(GlideHelp.defaultOptions())
                .into(helper.getView<ImageView>(R.id.reply_item_user_comment_img))
        }
        // Opens a full-screen preview of this single image at index 0. The cast requires the
        // adapter context to be an Activity.
        helper.getView<ImageView>(R.id.reply_item_user_comment_img).setOnClickListener {
            GPreviewBuilder.from(mContext as Activity)
                .setData(
                    ConvertImgUtils.toImgList(
                        it,
                        item.img_url!!
                    )
                ) //设置图片数据
                .setCurrentIndex(0) //设置当前位置
                .setType(GPreviewBuilder.IndicatorType.Dot) //设置指示器显示方式，传入IndicatorType.Number为数字类型，IndicatorType.Dot为小圆点类型
                .start() //启动
        }
        // The same label-as-state toggle as the text fold: "查看图片" reveals the image, and any other
        // label hides it again.
        helper.getView<TextView>(R.id.adapter_user_comment_show_img).setOnClickListener {
            if (helper.getView<TextView>(R.id.adapter_user_comment_show_img).text == "查看图片") {
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).setText("收起图片")
                helper.getView<TextView>(R.id.adapter_user_comment_show_img)
                    .setCompoundDrawables(null, null, upImg, null)
                helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility =
                    View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).setText("查看图片")
                helper.getView<TextView>(R.id.adapter_user_comment_show_img)
                    .setCompoundDrawables(null, null, downImg, null)
                helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.GONE
            }
        }
        //设置是否显示更多
        val convertView = helper.itemView
        val layoutParams = convertView.layoutParams
        // The folding state lives in SharedPreferences under the parent comment id, so it outlives
        // this adapter. The default "-1" means the list has not been expanded yet.
        val expandedCommentId =
            SharedPreferencesCommentMoreUtil.getInstance().getValue(commentID, "-1")
        // The stored value equals commentID only after "view more" was tapped for this parent, and
        // then every reply is shown.
        if ((expandedCommentId.toString() == commentID)) {
            convertView.visibility = View.VISIBLE
            helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // Folding applies only above three rows. For example, with five rows, positions 0 and
            // 1 are shown, 2 and 3 collapse, and 4 is shown with "view more".
            if (itemCount > 3) {
                // The first two replies are always visible while folded.
                if (helper.adapterPosition < 2) {
                    convertView.visibility = View.VISIBLE
                    helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                } else if (helper.adapterPosition == itemCount - 1) {
                    // The last row stays visible and carries the "view more" bar that expands the
                    // list.
                    helper.getView<RelativeLayout>(R.id.view_more).visibility = View.VISIBLE
                    convertView.visibility = View.VISIBLE
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    // Setting GONE alone is not enough inside the list, so width and height are
                    // also zeroed to take no space.
                    convertView.visibility = View.GONE
                    layoutParams.height = 0
                    layoutParams.width = 0
                }
            } else {
                helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
                convertView.visibility = View.VISIBLE
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // Assigning the params back makes the view request a new layout with the changed size.
        convertView.layoutParams = layoutParams
        // Stores commentID under its own key, so the check above matches, and then rebinds every
        // row to show the whole list.
        helper.getView<RelativeLayout>(R.id.view_more).setOnClickListener { //将父类id添加到保存类中
            SharedPreferencesCommentMoreUtil.getInstance().putValue(commentID, commentID)
            notifyDataSetChanged()
        }
        /**
         * 点赞设置
         */

        if (item.is_digg() == "1") {
            // "1" means the current user has already digged this reply.
            SkinManager.get().setImageDrawable(
                helper.getView(R.id.iv_reply_item_digg),
                R.drawable.digged_icon
            )
        } else {
            SkinManager.get().setImageDrawable(
                helper.getView(R.id.iv_reply_item_digg),
                R.drawable.default_dianzan
            )
        }
        // The oppose icon is only refreshed outside the sheet. Its click handler is still set
        // below, whatever the sheet flag is.
        if (!isFromSheet) {// 不是从答题卡进来的才显示踩
            /**
             * 踩设置
             */
            if (item.is_oppos() == "1") {
                SkinManager.get().setImageDrawable(
                    helper.getView(R.id.iv_reply_item_oppos),
                    R.drawable.opposed_icon
                )
            } else {
                SkinManager.get().setImageDrawable(
                    helper.getView(R.id.iv_reply_item_oppos),
                    R.drawable.oppos_icon
                )
            }
        }


        /**
         * 点赞踩的操作
         */
        var is_digg = item.is_digg() == "1"
        // These locals are captured by the click lambdas and hold the row's live state between
        // taps; they are rebuilt from the item on every bind.
        var is_oppos = item.is_oppos() == "1"
        var is_coll = item.is_coll() == "1"
        // The count strings must parse as integers, since toInt throws otherwise.
        var digg_count = item.digg_count.toInt()
        var oppos_num = item.oppos_num.toInt()
        var coll_count = item.coll_num.toInt()

        /**
         * 点赞操作
         */
        helper.getView<LinearLayout>(R.id.reply_item_digg_layout).setOnClickListener(null)
        // Listeners are cleared first, so a recycled view shown for a deleted reply keeps no
        // handler from the item it showed before.
        helper.getView<LinearLayout>(R.id.reply_item_oppps_layout).setOnClickListener(null)
        helper.getView<LinearLayout>(R.id.reply_item_coll_layout).setOnClickListener(null)
        helper.getView<LinearLayout>(R.id.reply_item_reply_layout).setOnClickListener(null)
        helper.getView<TextView>(R.id.reply_item_user_comment_content).setOnClickListener(null)
        // Handlers are attached only to replies that are not deleted ("0"), and each handler
        // checks is_del again when tapped.
        if (item.is_del() == "0") {
            helper.getView<LinearLayout>(R.id.reply_item_digg_layout)
                .setOnClickListener {
                    // Tapping toggles the digg. For example, a count of 4 not yet digged becomes 5
                    // and digged, and a second tap returns it to 4.
                    if (item.is_del() == "0") {
                        if (is_digg) {
                            SkinManager.get().setImageDrawable(
                                helper.getView(R.id.iv_reply_item_digg),
                                R.drawable.default_dianzan
                            )
                            digg_count--
                            is_digg = false
                        } else {
                            SkinManager.get().setImageDrawable(
                                helper.getView(R.id.iv_reply_item_digg),
                                R.drawable.digged_icon
                            )
                            digg_count++
                            is_digg = true
                            // The explosion runs on the count view, and the animation then brings
                            // that view back to full scale and opacity.
                            explosionField.explode(helper.getView(R.id.tv_reply_item_digg_count))////参数为执行动画的view
                            helper.getView<TextView>(R.id.tv_reply_item_digg_count).animate()//属性动画
                                .scaleX(1f)
                                .scaleY(1f)
                                .alpha(1f)
                                .start()
                        }
                        // The new count and flag are written back to the item as strings, so a
                        // rebind shows what the user just did before the server is asked.
                        helper.setText(R.id.tv_reply_item_digg_count, digg_count.toString())
                        item.is_digg = if (is_digg) "1" else "0"
                        item.digg_count = digg_count.toString()
                        itemClickListener?.onDiggClick(item.comment_id)
                    }
                }

            /**
             * 踩操作
             */
            helper.getView<LinearLayout>(R.id.reply_item_oppps_layout)
                .setOnClickListener {
                    if (item.is_del() == "0") {
                        if (is_oppos) {
                            SkinManager.get().setImageDrawable(
                                helper.getView(R.id.iv_reply_item_oppos),
                                R.drawable.oppos_icon
                            )
                            oppos_num--
                            is_oppos = false
                        } else {
                            SkinManager.get().setImageDrawable(
                                helper.getView(R.id.iv_reply_item_oppos),
                                R.drawable.opposed_icon
                            )
                            oppos_num++
                            is_oppos = true
                        }
                        // The oppose toggle mirrors the digg one: the count moves by one each way,
                        // and the result is stored on the item before the listener is told.
                        helper.setText(R.id.tv_reply_item_oppos_num, oppos_num.toString())
                        item.is_oppos = if (is_oppos) "1" else "0"
                        item.oppos_num = oppos_num.toString()
                        itemClickListener?.onOpposClick(item.comment_id)
                    }

                }

            /**
             * 收藏操作
             */
            if (!isFromSheet) {// 不是从答题卡进来的才显示收藏
                helper.getView<LinearLayout>(R.id.reply_item_coll_layout)
                    .setOnClickListener {
                        if (item.is_del() == "0") {
                            // The listener gets the row position only when the reply is
                            // uncollected; collecting reports -1.
                            var position = -1
                            if (is_coll) {
                                SkinManager.get().setImageDrawable(
                                    helper.getView(R.id.iv_reply_item_coll),
                                    R.drawable.coll_icon
                                )
                                coll_count--
                                is_coll = false
                                // adapterPosition is read at tap time, so it gives the row's
                                // current place in the list.
                                position = helper.adapterPosition
                            } else {
                                SkinManager.get().setImageDrawable(
                                    helper.getView(R.id.iv_reply_item_coll),
                                    R.drawable.colled_icon
                                )
                                coll_count++
                                is_coll = true
                            }
                            helper.setText(R.id.tv_reply_item_coll_num, coll_count.toString())
                            item.is_coll = if (is_coll) "1" else "0"
                            item.coll_num = coll_count.toString()
                            // The comment id is passed with the position set above: the adapter
                            // position when uncollecting, or -1 when collecting.
                            itemClickListener?.onCollClick(item.comment_id, position)
                        }
                    }
            }

            /**
             * 回复
             */
            helper.getView<LinearLayout>(R.id.reply_item_reply_layout).setOnClickListener {
                if (item.is_del() == "0") {
                    // The reply dialog opens only while reply_num is exactly "0"; with any other
                    // count, tapping the reply block does nothing.
                    if ("0" == item.reply_num) {
                        // Both sheet branches and the non-sheet branch build the same data from
                        // this reply: topic, comment, target user, content, image, author id and
                        // nickname.
                        if (isFromSheet) {
                            if (isFromQuestion) {
                                itemClickListener?.showReplyDialog(
                                    TempCommentData(
                                        item.topic_id,
                                        item.comment_id,
                                        item.to_user_id,
                                        item.content,
                                        item.img_url,
                                        "",
                                        "",
                                        "",
                                        item.user_id,
                                        item.nickname,
                                        ""
                                    )
                                )
                            } else {
                                itemClickListener?.showReplyDialog(
                                    TempCommentData(
                                        item.topic_id,
                                        item.comment_id,
                                        item.to_user_id,
                                        item.content,
                                        item.img_url,
                                        "",
                                        "",
                                        "",
                                        item.user_id,
                                        item.nickname,
                                        ""
                                    )
                                )
                            }
                        } else {
                            itemClickListener?.showReplyDialog(
                                TempCommentData(
                                    item.topic_id,
                                    item.comment_id,
                                    item.to_user_id,
                                    item.content,
                                    item.img_url,
                                    "",
                                    "",
                                    "",
                                    item.user_id,
                                    item.nickname,
                                    ""
                                )
                            )
                        }
                    }
                }

            }

            /**
             * 留言
             */
            helper.getView<TextView>(R.id.reply_item_user_comment_content).setOnClickListener {
                if (item.is_del() == "0") {
                    // Tapping the reply text opens the reply dialog for this reply, as the reply
                    // block does, but without the reply_num check.
                    if (isFromSheet) {
                        itemClickListener?.showReplyDialog(
                            if (isFromQuestion) {
                                TempCommentData(
                                    item.topic_id,
                                    item.comment_id,
                                    item.to_user_id,
                                    item.content,
                                    item.img_url,
                                    "",
                                    "",
                                    "",
                                    item.user_id,
                                    item.nickname,
                                    ""
                                )
                            } else {
                                TempCommentData(
                                    item.topic_id,
                                    item.comment_id,
                                    item.to_user_id,
                                    item.content,
                                    item.img_url,
                                    "",
                                    "",
                                    "",
                                    item.user_id,
                                    item.nickname,
                                    ""
                                )
                            }

                        )
                    } else {
                        // This branch uses the constructor form with ten arguments, leaving out
                        // the final empty string.
                        itemClickListener?.showReplyDialog(
                            TempCommentData(
                                item.topic_id,
                                item.comment_id,
                                item.to_user_id,
                                item.content,
                                item.img_url,
                                "",
                                "",
                                "",
                                item.user_id,
                                item.nickname
                            )
                        )
                    }

                }
            }
        }
    }

    /**
     * 是否从答题卡进来的的
     */
    fun setFromSheet(fromSheet: Boolean) {
        // Rows that are already bound keep their layout until rebound. Click handlers read the
        // field at tap time, so they see the new value at once.
        isFromSheet = fromSheet
    }

    /**
     * Only changes which branch of the sheet reply handlers runs.
     */
    fun setFromQuestion(fromQuestion: Boolean) {
        isFromQuestion = fromQuestion
    }

    /**
     * An overload taking ModifyCommentListener, separate from the base adapter's item-click
     * listener type. It does the same as assigning itemClickListener directly.
     */
    fun setOnItemClickListener(listener: ModifyCommentListener) {
        itemClickListener = listener
    }
}
