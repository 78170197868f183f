/*
 * Binds each Replay to a reply row: counts, body text, an optional image, and the like, oppose,
 * collect and reply actions. Each bind sets the texts, then measures the body after layout to
 * decide whether it needs a five-line fold and a toggle. It also folds long lists to their first
 * rows plus a last row that carries a "see more" bar, unless the expand flag stored under
 * commentID is set. Taps update the row and the Replay right away, then report through
 * itemClickListener. Set the mode flags and the listener before rows bind, because they are read
 * at bind and tap time.
 */
package com.lorlezo.lib_comment.adapter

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
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.comment.Replay
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * explosionField supplies the burst effect on a new like. commentID is both the key and the stored
 * value of the "show all replies" flag, so every row in one adapter shares one expand state.
 */
class CommentReplyAdapter(var explosionField: ExplosionField, var commentID:String) :
    BaseQuickAdapter<Replay, BaseViewHolder>(R.layout.adapter_reply_item) {


    /**
     * Takes effect only on later binds. Rows already bound keep the listeners they captured until
     * they are bound again.
     */
    private var isFromSheet = false
    /**
     * Consulted only inside isFromSheet branches. With both flags true, replies target question_id
     * and also carry sheet_id, and the reply screen receives is_question. Outside sheet mode this
     * flag has no effect.
     */
    private var isFromQuestion = false

    /**
     * Nullable. Dialog calls use safe calls and do nothing when it is null. Like, oppose and
     * collect still change the row locally but report nothing. Body-text taps check for null
     * before calling it.
     */
    var itemClickListener: ModifyCommentListener? = null

    /**
     * Read on every bind, so set this before the adapter is bound. It hides the collect block
     * and changes which id a reply targets.
     */
    fun setFromSheet(isFromSheet: Boolean) {
        this.isFromSheet = isFromSheet
    }

    /**
     * Read at tap time, so a change reaches rows only through their next bind.
     */
    fun setFromQuestion(isFromQuestion: Boolean) {
        this.isFromQuestion = isFromQuestion
    }

    /**
     * Runs on every bind, including recycled holders. Every view state it touches is therefore set
     * in both branches. The listeners are rebuilt on each bind and close over this item and the
     * local counters below.
     */
    override fun convert(helper: BaseViewHolder, item: Replay) {
        helper.setText(R.id.reply_item_position_num, item.floor)
        helper.setText(R.id.reply_item_user_nick, item.nickname)
        // If publish_time is null or empty, only the location followed by two spaces is shown.
        helper.setText(R.id.reply_item_location_and_time, "${item.location}  " + if(item.publish_time.isNullOrEmpty())"" else item.publish_time)
        helper.setText(R.id.tv_reply_item_digg_count, item.digg_count)
        helper.setText(R.id.tv_reply_item_oppos_num, item.oppos_num)
        // setGone with false makes the whole collect block GONE, so its count and icon are not
        // bound in this mode.
        if (isFromSheet) {
            helper.setGone(R.id.reply_item_coll_layout, false)
        } else {
            helper.setText(R.id.tv_reply_item_coll_num, item.coll_num)
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll),
                if (item.is_coll == "1") R.drawable.colled_icon else R.drawable.coll_icon)
        }
        helper.setText(R.id.tv_adapter_reply_item_num, item.reply_num)
        helper.setText(R.id.reply_item_user_comment_content, item.content)
        // Both arrows are shared by the fold toggle and the image toggle. upImg marks the expanded
        // state and downImg the collapsed one.
        val downImg = mContext.getResources().getDrawable(R.drawable.gray_down_icon)
        val upImg = mContext.getResources().getDrawable(R.drawable.gray_up_icon)
        // 这一步必须要做,否则不会显示.
        downImg.setBounds(0, 0, downImg.getMinimumWidth(), downImg.getMinimumHeight())
        // 这一步必须要做,否则不会显示.
        upImg.setBounds(0, 0, downImg.getMinimumWidth(), downImg.getMinimumHeight())
        // Lift the line cap before measuring. A recycled holder may still carry maxLines 5 from an
        // earlier row, which could keep lineCount from passing 5 and so hide the toggle for long
        // text.
        helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Int.MAX_VALUE
        helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = TextUtils.TruncateAt.END
        // post waits until after the next layout pass, when lineCount reflects the text just set.
        // Example: a 7-line body with isShowContentType 0 gets maxLines 5, the 查看更多 label and the
        // down arrow. A 3-line body hides the toggle.
        helper.getView<TextView>(R.id.reply_item_user_comment_content).post {
            if (helper.getView<TextView>(R.id.reply_item_user_comment_content).lineCount > 5) {
                //设置标记的值，防止刷新后状态丢失
                if (item != null && item.isShowContentType == 1) {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setText("收起")
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setCompoundDrawables(null, null, upImg, null)
                    helper.getView<TextView>(R.id.reply_item_user_comment_content)
                        .setMaxLines(Integer.MAX_VALUE)
                    helper.getView<TextView>(R.id.reply_item_user_comment_content)
                        .setEllipsize(null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setVisibility(View.VISIBLE)
                } else {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setVisibility(View.VISIBLE)
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).setMaxLines(5)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setText("查看更多")
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setCompoundDrawables(null, null, downImg, null)
                }
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                    .setVisibility(View.GONE)
                helper.getView<TextView>(R.id.reply_item_user_comment_content)
                    .setMaxLines(Integer.MAX_VALUE)
                helper.getView<TextView>(R.id.reply_item_user_comment_content).setEllipsize(null)
                // A body of five lines or fewer never shows the toggle, and its flag is reset to
                // 0.
                if (item != null) {
                    item!!.isShowContentType = 0
                }
            }
        }
        // The toggle picks its direction from its current label, so the literals here must match
        // those set in the post block above. Expanding stores 1 on the item and collapsing stores
        // 0, which is what the post block reads on the next bind.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val text =
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look).getText()
                    if (text == "查看更多") {
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                            .setText("收起")
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                            .setCompoundDrawables(null, null, upImg, null)
                        helper.getView<TextView>(R.id.reply_item_user_comment_content)
                            .setMaxLines(Integer.MAX_VALUE)
                        helper.getView<TextView>(R.id.reply_item_user_comment_content)
                            .setEllipsize(null)
                        if (item != null) item!!.isShowContentType = 1
                    } else {
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                            .setText("查看更多")
                        helper.getView<TextView>(R.id.reply_item_user_comment_content)
                            .setMaxLines(5)
                        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                            .setCompoundDrawables(null, null, downImg, null)
                        helper.getView<TextView>(R.id.reply_item_user_comment_content)
                            .setEllipsize(TextUtils.TruncateAt.END)
                        item!!.isShowContentType = 0
                    }
                }

            })

        // An empty or null img_url hides both the image and its toggle. Otherwise the image starts
        // GONE behind a 查看图片 label while Glide loads into the hidden view at bind time.
        if (TextUtils.isEmpty(item.img_url)) {
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).setVisibility(View.GONE)
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).setVisibility(View.GONE)
        } else {
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).setVisibility(View.VISIBLE)
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).setVisibility(View.GONE)
            helper.getView<TextView>(R.id.adapter_user_comment_show_img).setText("查看图片")
            helper.getView<TextView>(R.id.adapter_user_comment_show_img)
                .setCompoundDrawables(null, null, downImg, null)
            Glide.with(mContext).load(item.img_url).apply(GlideHelp.defaultOptions())
                .into(helper.getView<ImageView>(R.id.reply_item_user_comment_img))

            // The image is drawn at half opacity in night mode and fully opaque otherwise.
            helper.setAlpha(R.id.reply_item_user_comment_img,
                if (NightModeUtil.isNightMode()) 0.5f else 1.0f)
        }
        // Tapping the shown image opens a one-image preview starting at index 0. mContext must be
        // an Activity, or the cast throws ClassCastException.
        helper.getView<ImageView>(R.id.reply_item_user_comment_img)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    GPreviewBuilder.from(mContext as Activity)
                        .setData(ConvertImgUtils.toImgList(view, item.img_url)).setCurrentIndex(0)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start()
                }

            })
        // Image visibility is chosen by comparing the label and is not stored on the item. A
        // rebind therefore always shows the image collapsed again.
        helper.getView<TextView>(R.id.adapter_user_comment_show_img)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val text =
                        helper.getView<TextView>(R.id.adapter_user_comment_show_img).getText()
                    if (text == "查看图片") {
                        helper.getView<TextView>(R.id.adapter_user_comment_show_img)
                            .setText("收起图片")
                        helper.getView<TextView>(R.id.adapter_user_comment_show_img)
                            .setCompoundDrawables(null, null, upImg, null)
                        helper.getView<ImageView>(R.id.reply_item_user_comment_img)
                            .setVisibility(View.VISIBLE)
                    } else {
                        helper.getView<TextView>(R.id.adapter_user_comment_show_img).setText("查看图片")
                        helper.getView<TextView>(R.id.adapter_user_comment_show_img)
                            .setCompoundDrawables(null, null, downImg, null)
                        helper.getView<ImageView>(R.id.reply_item_user_comment_img)
                            .setVisibility(View.GONE)
                    }
                }

            })

        // The row's own layout params are edited in place and reassigned below, so the size chosen
        // for folded rows takes effect.
        val itemView = helper.itemView
        val layoutParams = itemView.layoutParams

        //更多，展开收起
        if (SharedPreferencesCommentMoreUtil.getInstance()
                .getValue(commentID, "-1").toString() == commentID
        ) {
            // getValue falls back to "-1", so the flag counts only when the stored value equals
            // commentID itself. In that case every row is shown at full width and the bar stays
            // hidden.
            helper.itemView.visibility = View.VISIBLE
            helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else {
            //当返回条目是4条以上时，显示前两条，其他的折叠起来、显示 查看更多 布局
            if (itemCount > 3) {
                // Example with itemCount 5: positions 0 and 1 show, 2 and 3 become GONE with zero
                // size, and 4 shows together with the view_more bar. With itemCount 4 that leaves
                // three visible rows. With 3 or fewer, the else below shows every row.
                if (helper.adapterPosition < 2) {
                    helper.itemView.visibility = View.VISIBLE
                    helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                } else if (helper.adapterPosition == itemCount - 1) {
                    helper.getView<RelativeLayout>(R.id.view_more).visibility = View.VISIBLE
                    helper.itemView.visibility = View.VISIBLE
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                } else {
                    // GONE together with zero width and height keeps the folded row from taking
                    // any space in the list.
                    helper.itemView.visibility = View.GONE
                    layoutParams.height = 0
                    layoutParams.width = 0
                }
            } else {
                // view_more is hidden here as well, because a recycled holder may still have it
                // VISIBLE from an earlier last row.
                helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
                helper.itemView.visibility = View.VISIBLE
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            }

        }
        // Assigning layoutParams requests a new layout, so the height and width changes above
        // apply to this holder.
        helper.itemView.layoutParams = layoutParams

        //点击查看更多
        helper.getView<RelativeLayout>(R.id.view_more)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // notifyDataSetChanged rebinds every row, and all of them then take the flag
                    // branch above. The flag is keyed by commentID, not by position, so it holds
                    // for the whole adapter.
                    SharedPreferencesCommentMoreUtil.getInstance().putValue(commentID, commentID)
                    notifyDataSetChanged()
                }

            })

        //点赞功能
        if (item.is_digg == "1") {
            // Any is_digg or is_oppos value other than "1" shows the off icon.
            SkinManager.get()
                .setImageDrawable(helper.getView(R.id.iv_reply_item_digg), R.drawable.digged_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg),
                R.drawable.default_dianzan)
        }
        if (item.is_oppos == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos),
                R.drawable.opposed_icon)
        } else {
            SkinManager.get()
                .setImageDrawable(helper.getView(R.id.iv_reply_item_oppos), R.drawable.oppos_icon)
        }
        // These locals are captured by the click listeners below and updated on each tap. The item
        // fields are written back too, so the next bind starts from matching values. toInt throws
        // NumberFormatException if a count is empty or not numeric. coll_num is parsed even in
        // sheet mode.
        var digg = item.is_digg == "1"
        var oppos = item.is_oppos == "1"
        var diggNum: Int = item.digg_count.toInt()
        var opposNum: Int = item.oppos_num.toInt()
        var collNum: Int = item.coll_num.toInt()
        // Replies with is_del other than "0" get no listeners. The else branch clears them
        // explicitly, because reused holders would otherwise keep the listeners of an earlier row.
        if (item.is_del == "0") {
            helper.getView<LinearLayout>(R.id.reply_item_digg_layout)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // is_del is checked again at tap time, since the item may have changed
                        // after this bind.
                        if (item.is_del == "0") {
                            // Example: digg_count "7" and not liked. A tap sets diggNum to 8,
                            // shows "8", writes digg_count "8" and is_digg "1", plays the burst,
                            // then reports comment_id. A second tap goes back to 7. The listener
                            // receives only the id, not the direction.
                            if (digg) {
                                digg = false
                                SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg),
                                    R.drawable.default_dianzan)
                                diggNum--
                                item.is_digg = "0"
                            } else {
                                digg = true
                                SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg),
                                    R.drawable.digged_icon)
                                diggNum++
                                explosionField.explode(helper.getView(R.id.tv_reply_item_digg_count))
                                helper.getView<TextView>(R.id.tv_reply_item_digg_count).animate()
                                    .scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start()
                                item.is_digg = "1"
                            }
                            helper.setText(R.id.tv_reply_item_digg_count, diggNum.toString() + "")
                            item.digg_count = diggNum.toString()
                            if (itemClickListener != null) {
                                itemClickListener!!.onDiggClick(item.comment_id)
                            }
                        }
                    }

                })
            helper.getView<LinearLayout>(R.id.reply_item_oppps_layout)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (item.is_del == "0") {
                            // Works the same way as the like toggle, without the burst. Like and
                            // oppose are independent, so both can be on at once.
                            if (oppos) {
                                oppos = false
                                SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos),
                                    R.drawable.oppos_icon)
                                opposNum--
                                item.is_oppos = "0"
                            } else {
                                oppos = true
                                SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos),
                                    R.drawable.opposed_icon)
                                opposNum++
                                item.is_oppos = "1"
                            }
                            helper.setText(R.id.tv_reply_item_oppos_num, opposNum.toString() + "")
                            item.oppos_num = opposNum.toString()
                            if (itemClickListener != null) {
                                itemClickListener!!.onOpposClick(item.comment_id)
                            }
                        }
                    }
                })

            // Wired only outside sheet mode, the only mode where the collect block is visible.
            if (!isFromSheet) {
                var coll = item.is_coll == "1"
                helper.getView<LinearLayout>(R.id.reply_item_coll_layout)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (item.is_del == "0") {
                                // 取消收藏时传当前位置，否则为 -1
                                var position = -1
                                // adapterPosition is read at tap time, so it reflects moves since
                                // bind. It can be -1 (RecyclerView.NO_POSITION) while the row is
                                // being removed.
                                if (coll) {
                                    coll = false
                                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll),
                                        R.drawable.coll_icon)
                                    collNum--
                                    position = helper.adapterPosition
                                    item.is_coll = "0"
                                } else {
                                    coll = true
                                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll),
                                        R.drawable.colled_icon)
                                    collNum++
                                    item.is_coll = "1"
                                }
                                helper.setText(R.id.tv_reply_item_coll_num, collNum.toString() + "")
                                item.coll_num = collNum.toString()
                                if (itemClickListener != null) {
                                    // Example: coll_num "3" and collected. A tap gives collNum 2
                                    // and is_coll "0", and calls onCollClick with comment_id and
                                    // the current position. Collecting instead passes -1.
                                    itemClickListener!!.onCollClick(item.comment_id, position)
                                }
                            }
                        }
                    })
            }

            helper.getView<LinearLayout>(R.id.reply_item_reply_layout)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        //跳转到评论详情
                        if (item.is_del == "0") {
                            // A reply with reply_num "0" opens a reply dialog through the
                            // listener. Any other value, including an empty one, routes to the
                            // reply screen.
                            if (item.reply_num == "0") {
                                // 打开  评论  弹框
                                if (isFromSheet) {
                                    // Target choice: sheet plus question uses question_id and adds
                                    // sheet_id, sheet alone uses sheet_id, and otherwise
                                    // question_id is used. The report fields are always empty
                                    // strings.
                                    if (isFromQuestion) {
                                        itemClickListener?.showReplyDialog(
                                            TempCommentData(
                                                content_id = item.question_id,
                                                to_comment_id = item.comment_id,
                                                to_user_id = item.to_user_id,
                                                content = item.content,
                                                img_url = item.img_url,
                                                report_title = "",
                                                report_content_type = "",
                                                report_img_url = "",
                                                tmp_user_id = item.user_id,
                                                tmp_nickname = item.nickname,
                                                sheet_id = item.sheet_id))
                                    } else {
                                        itemClickListener?.showReplyDialog(
                                            TempCommentData(
                                                content_id = item.sheet_id,
                                                to_comment_id = item.comment_id,
                                                to_user_id = item.to_user_id,
                                                content = item.content,
                                                img_url = item.img_url,
                                                report_title = "",
                                                report_content_type = "",
                                                report_img_url = "",
                                                tmp_user_id = item.user_id,
                                                tmp_nickname = item.nickname))
                                    }
                                } else {
                                    itemClickListener?.showReplyDialog(
                                        TempCommentData(
                                            content_id = item.question_id,
                                            to_comment_id = item.comment_id,
                                            to_user_id = item.to_user_id,
                                            content = item.content,
                                            img_url = item.img_url,
                                            report_title = "",
                                            report_content_type = "",
                                            report_img_url = "",
                                            tmp_user_id = item.user_id,
                                            tmp_nickname = item.nickname))
                                }
                            } else {
                                if (isFromSheet) {
                                    // Sheet mode adds is_from_sheet true and the is_question flag.
                                    // Outside sheet mode only user_id and comment_id are sent.
                                    ARouter.getInstance()
                                        .build("/tiku/QuestionBankReplyCommentActivity")
                                        .withString("user_id", item.user_id)
                                        .withString("comment_id", item.comment_id)
                                        .withBoolean("is_from_sheet", true)
                                        .withBoolean("is_question", isFromQuestion).navigation()
                                } else {
                                    ARouter.getInstance()
                                        .build("/tiku/QuestionBankReplyCommentActivity")
                                        .withString("user_id", item.user_id)
                                        .withString("comment_id", item.comment_id).navigation()
                                }
                            }
                        }
                    }

                })
            // Tapping the body text also opens the reply dialog, whatever reply_num is. It follows
            // the reply button's target choice, except that sheet_id is never passed.
            helper.getView<TextView>(R.id.reply_item_user_comment_content)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (item.is_del == "0") {
                            //回复评论
                            if (itemClickListener != null) {
                                if (isFromSheet) {
                                    if (isFromQuestion) {
                                        itemClickListener!!.showReplyDialog(TempCommentData(content_id = item.question_id,
                                            to_comment_id = item.comment_id,
                                            to_user_id = item.to_user_id,
                                            content = item.content,
                                            img_url = item.img_url,
                                            report_title = "",
                                            report_content_type = "",
                                            report_img_url = "",
                                            tmp_user_id = item.user_id,
                                            tmp_nickname = item.nickname))
                                    } else {
                                        itemClickListener!!.showReplyDialog(TempCommentData(content_id = item.sheet_id,
                                            to_comment_id = item.comment_id,
                                            to_user_id = item.to_user_id,
                                            content = item.content,
                                            img_url = item.img_url,
                                            report_title = "",
                                            report_content_type = "",
                                            report_img_url = "",
                                            tmp_user_id = item.user_id,
                                            tmp_nickname = item.nickname))
                                    }
                                } else {
                                    itemClickListener!!.showReplyDialog(TempCommentData(content_id = item.question_id,
                                        to_comment_id = item.comment_id,
                                        to_user_id = item.to_user_id,
                                        content = item.content,
                                        img_url = item.img_url,
                                        report_title = "",
                                        report_content_type = "",
                                        report_img_url = "",
                                        tmp_user_id = item.user_id,
                                        tmp_nickname = item.nickname))
                                }
                            }
                        }
                    }
                })
        } else {
            // A deleted reply leaves every action inert, including tapping the body text. Only the
            // fold toggle and the image controls stay live.
            helper.getView<LinearLayout>(R.id.reply_item_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_oppps_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.reply_item_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.reply_item_user_comment_content).setOnClickListener(null)
        }
    }
    /**
     * Has the same effect as assigning itemClickListener directly, but accepts only a non-null
     * listener.
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        this.itemClickListener = itemClickListener
    }

}
