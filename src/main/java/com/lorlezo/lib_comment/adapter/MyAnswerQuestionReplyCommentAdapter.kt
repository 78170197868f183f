/*
 * Binds each reply under one answer comment into a list row: text fields, a content block that
 * folds past five lines, an optional image with a show/hide toggle, and like, oppose and collect
 * toggles. Fold state is kept in each item's isShowContentType. The three toggles write their new
 * flag and count back into the item, so rebinding a recycled row shows what the user last chose.
 * When there are more than three replies, only the first two rows and the last row (with a more
 * button) show, until that button stores commentID through SharedPreferencesCommentMoreUtil and
 * rebinds everything. setOnItemClickListener must be called before any row is clicked.
 */
package com.lorlezo.lib_comment.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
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
import com.lorlezo.lib_model.bean.comment.MyAnswerQuestionCommenReolyItemtData
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * explosionField plays the effect when a reply gets liked. commentID is both the key and the
 * stored value that marks this reply list as fully expanded.
 */
class MyAnswerQuestionReplyCommentAdapter(var explosionField: ExplosionField,var commentID: String) : BaseQuickAdapter<MyAnswerQuestionCommenReolyItemtData, BaseViewHolder>(R.layout.adapter_reply_item) {
    /**
     * Receives like, oppose, collect and reply requests. Because it is lateinit, a click before
     * setOnItemClickListener throws UninitializedPropertyAccessException.
     */
    lateinit var itemClickListener: ModifyCommentListener

    /**
     * Runs on every bind, including rebinds of recycled holders, so view state left over from a
     * previous item has to be overwritten here.
     */
    override fun convert(helper: BaseViewHolder, item: MyAnswerQuestionCommenReolyItemtData) {
        helper.setText(R.id.reply_item_position_num, item.floor)
        helper.setText(R.id.reply_item_user_nick, item.nickname)
        helper.setText(R.id.reply_item_location_and_time, item.location + "  " + item.ctime)
        helper.setText(R.id.reply_item_user_comment_content, item.content)

        //查看更多
        val downImg = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        // setCompoundDrawables draws each drawable with its own bounds, so the bounds must be set
        // before the icons are attached to the labels below.
        downImg?.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        upImg?.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        // Lifting the line limit before layout lets the posted check count every line of the text,
        // not just the five a previous bind may have left.
        helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Int.MAX_VALUE
        helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = TextUtils.TruncateAt.END
        // lineCount is only valid after the TextView has been laid out, so the fold decision runs
        // in a posted block. A long reply opens expanded only when isShowContentType is 1.
        // Otherwise it is cut to five lines with the ellipsis set above; for example, a seven-line
        // reply with isShowContentType 0 shows five lines and the see-more label.
        helper.getView<TextView>(R.id.reply_item_user_comment_content).post {
            val data = item
            if (helper.getView<TextView>(R.id.reply_item_user_comment_content).lineCount > 5) {
                if (data != null && data.isShowContentType == 1) {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Integer.MAX_VALUE
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = null
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                } else {
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).setMaxLines(5)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                }
            } else {
                // With five lines or fewer no toggle is needed, and the fold flag is reset so the
                // item is not remembered as expanded.
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
                helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Integer.MAX_VALUE
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = null
                data?.isShowContentType = 0
            }
        }
        // The label text holds the toggle state. The see-more label expands the text and records
        // isShowContentType = 1; any other label collapses it back to five lines and records 0, so
        // a later bind restores the same state.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener {
            if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Integer.MAX_VALUE
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = null
                item.isShowContentType = 1
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                helper.getView<TextView>(R.id.reply_item_user_comment_content).setMaxLines(5)
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = TextUtils.TruncateAt.END
                item.isShowContentType = 0
            }
        }

        helper.setText(R.id.tv_reply_item_digg_count, item.digg_count)
        helper.setText(R.id.tv_reply_item_oppos_num, item.oppos_num)
        helper.setText(R.id.tv_reply_item_coll_num, item.coll_num)
        helper.setText(R.id.tv_adapter_reply_item_num, item.reply_num)

        // A null or empty img_url hides the image; otherwise Glide loads it with the shared
        // default options.
        if (item.img_url == null || (item.img_url?.length) == 0) {
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.GONE
        } else {
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.VISIBLE
            Glide.with(mContext).load(item.img_url).apply(GlideHelp.defaultOptions()).into(helper.getView<ImageView>(R.id.reply_item_user_comment_img))
        }
        helper.getView<ImageView>(R.id.reply_item_user_comment_img).setOnClickListener {
            // The image toggle can show the view without an img_url, so a null img_url opens
            // no preview.
            val url = item.img_url ?: return@setOnClickListener
            GPreviewBuilder.from((mContext as Activity)).setData(ConvertImgUtils.toImgList(it, url)).setCurrentIndex(0).setType(GPreviewBuilder.IndicatorType.Dot).start()
        }
        // Flips the image between shown and hidden by reading the current label, then swaps the
        // label and arrow icon to match.
        helper.getView<TextView>(R.id.adapter_user_comment_show_img).setOnClickListener {
            if (helper.getView<TextView>(R.id.adapter_user_comment_show_img).text == "查看图片") {
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).text = "收起图片"
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).setCompoundDrawables(null, null, upImg, null)
                helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).text = "查看图片"
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).setCompoundDrawables(null, null, downImg, null)
                helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.GONE
            }
        }

        val itemView = helper.itemView

        val layoutParams = itemView.layoutParams
        // getValue falls back to "-1", so rows count as expanded only after the more button has
        // stored commentID under its own key.
        val value = SharedPreferencesCommentMoreUtil.getInstance().getValue(commentID, "-1").toString()
        when {
            value == commentID -> {
                //展示更多的评论
                itemView.visibility = View.VISIBLE
                helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            }
            // Example with 5 replies: positions 0 and 1 show normally, 2 and 3 are hidden and
            // sized 0 by 0, and position 4 shows with the more button. With 3 or fewer replies,
            // every row shows.
            itemCount > 3 -> {
                // 超过3条时只显示前两条和带"更多"按钮的最后一条
                when {
                    helper.adapterPosition < 2 -> {
                        itemView.visibility = View.VISIBLE
                        helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                    }
                    helper.adapterPosition == itemCount - 1 -> {
                        helper.getView<RelativeLayout>(R.id.view_more).visibility = View.VISIBLE
                        itemView.visibility = View.VISIBLE
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                    }
                    else -> {
                        // Width and height are zeroed as well as the view being hidden, so the row
                        // takes no space in the list.
                        itemView.visibility = View.GONE
                        layoutParams.height = 0
                        layoutParams.width = 0
                    }
                }
            }
            else -> {
                helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
                itemView.visibility = View.VISIBLE

                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        // Assigning the params back makes the row lay out again with the sizes chosen above.
        itemView.layoutParams = layoutParams
        // Stores commentID as its own value so the first when branch matches on the next bind,
        // then rebinds every row so all replies show.
        helper.getView<RelativeLayout>(R.id.view_more).setOnClickListener {
            SharedPreferencesCommentMoreUtil.getInstance().putValue(commentID, commentID)
            notifyDataSetChanged()
        }

        // "1" means the current user has liked, opposed or collected this reply; any other value
        // shows the plain icon.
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

        // These flags and counts start from the item at bind time. The click handlers change them
        // and write them back to item, so a rebind shows the current values.
        var diggFlag = item.is_digg() == "1"
        var opposFlag = item.is_oppos() == "1"
        var collFlag = item.is_coll() == "1"

        // Each count must be an integer string; parseInt throws NumberFormatException on anything
        // else, including null or empty.
        var diggCount = Integer.parseInt(item.digg_count)
        var opposCount = Integer.parseInt(item.oppos_num)
        var collCount = Integer.parseInt(item.coll_num)

        // The controls react only when is_del is "0". Otherwise every handler is cleared, so a
        // recycled row cannot keep listeners bound to an earlier item.
        if (item.is_del() == "0") {
            helper.getView<LinearLayout>(R.id.reply_item_digg_layout).setOnClickListener {
                // Toggling like: a flag that is off with count 4 becomes on with count 5. The
                // explode effect then runs on the count view, and the view is animated back to
                // full scale and opacity.
                if (diggFlag) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg), R.drawable.default_dianzan)
                    diggCount--
                    diggFlag = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg), R.drawable.digged_icon)
                    diggCount++
                    diggFlag = true
                    explosionField.explode(helper.getView<TextView>(R.id.tv_reply_item_digg_count))
                    helper.getView<TextView>(R.id.tv_reply_item_digg_count).animate().scaleX(1f).scaleY(1f).alpha(1f).start()

                }

                // The new flag and count are written into item before the listener is called, so
                // any later rebind shows them.
                helper.setText(R.id.tv_reply_item_digg_count, Integer.valueOf(diggCount).toString())
                item.is_digg = if (diggFlag) "1" else "0"
                item.digg_count = diggCount.toString()

                itemClickListener.onDiggClick(item.comment_id)
            }
            // Works the same way as like, without the effect; for example, opposed with count 2
            // becomes not opposed with count 1.
            helper.getView<LinearLayout>(R.id.reply_item_oppps_layout).setOnClickListener {
                if (opposFlag) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos), R.drawable.oppos_icon)
                    opposCount--

                    opposFlag = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos), R.drawable.opposed_icon)
                    opposCount++
                    opposFlag = true

                }
                helper.setText(R.id.tv_reply_item_oppos_num, Integer.valueOf(opposCount).toString())
                item.is_oppos = if (opposFlag) "1" else "0"
                item.oppos_num = opposCount.toString()

                itemClickListener.onOpposClick(item.comment_id)

            }
            helper.getView<LinearLayout>(R.id.reply_item_coll_layout).setOnClickListener {
                // delPosition stays -1 when collecting and takes the row's adapter position when
                // un-collecting, so the listener can tell the two cases apart and find the row.
                var delPosition = -1
                if (collFlag) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll), R.drawable.coll_icon)
                    collCount--
                    delPosition = helper.adapterPosition
                    collFlag = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll), R.drawable.colled_icon)
                    collCount++

                    collFlag = true
                }

                helper.setText(R.id.tv_reply_item_coll_num, Integer.valueOf(collCount).toString())
                item.is_coll = if (collFlag) "1" else "0"
                item.coll_num = collCount.toString()
                itemClickListener.onCollClick(item.comment_id, delPosition)

            }
            // A reply whose reply_num is "0" opens the reply dialog for it directly. Otherwise the
            // app navigates by route to CommentAnswerQuestionActivity with comment_id and
            // faq_content_id.
            helper.getView<LinearLayout>(R.id.reply_item_reply_layout).setOnClickListener {
                if (item.reply_num == "0")
                    itemClickListener.showReplyDialog(TempCommentData(
                            item.faq_content_id,
                            item.comment_id,
                            item.to_user_id,
                            item.content,
                            "",
                            "",
                            "",
                            "",
                            item.user_id,
                            item.nickname
                    ))
                else
                    ARouter.getInstance()
                            .build("/module_forum/CommentAnswerQuestionActivity")
                            .withString("comment_id", item.comment_id)
                            .withString("faq_content_id", item.faq_content_id)
                            .navigation()
            }
            // Tapping the text also opens the reply dialog, here passing img_url, which the
            // reply-layout path passes as an empty string.
            helper.getView<TextView>(R.id.reply_item_user_comment_content).setOnClickListener {
                val data = item
                itemClickListener.showReplyDialog(TempCommentData(
                        data.faq_content_id,
                        data.comment_id,
                        data.to_user_id,
                        data.content,
                        data.img_url,
                        "",
                        "",
                        "",
                        data.user_id,
                        data.nickname
                ))
            }
        } else {
            helper.getView<LinearLayout>(R.id.reply_item_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_oppps_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.reply_item_user_comment_content).setOnClickListener(null)
        }
    }

    /**
     * Sets the listener used by every row's click handlers. Rows already bound pick it up too,
     * since the handlers read the field only when clicked.
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        this.itemClickListener = itemClickListener
    }
}
