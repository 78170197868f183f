/*
 * Binds a sectioned list of comments, in which header rows show only a title and item rows show
 * one comment with its author, optional image, reaction counts and nested replies. Each bind reads
 * its state from the row's comment object and writes every toggle back to it, both the expand and
 * collapse states and the like, oppose and collect flags and counts. A rebind of a recycled view
 * holder then redraws the current state. Clicks that need server or navigation work go to the
 * shared modifyListener, which is also handed to each nested reply adapter. Comments whose is_del
 * is not "0" get every click handler cleared.
 */
package com.lorlezo.lib_comment.adapter

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.tiku.DailyPracticeHotAndNewComment
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CircleImageView
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * from_type chooses how the question toggle behaves in convert. explosionField is used for the
 * like animation and is passed on to every nested reply adapter.
 */
class DailyPracticeQuestionCommentAdapter constructor(var from_type:Int, var explosionField: ExplosionField) :
        BaseSectionQuickAdapter<DailyPracticeHotAndNewComment,BaseViewHolder>(R.layout.adapter_comment, R.layout.adapter_comment_header, java.util.ArrayList<DailyPracticeHotAndNewComment>()) {
    /**
     * Set through setOnItemClickListener. The reaction clicks call it only when it is non-null,
     * but binding a row that has replies uses it directly.
     */
    var modifyListener: ModifyCommentListener? = null
    /**
     * Header rows only set their title text. The whole bind is skipped when the view holder is
     * null.
     */
    override fun convertHead(helper: BaseViewHolder?, hotAndNewComment: DailyPracticeHotAndNewComment?) {
        helper?.let {
            helper.setText(R.id.tv_header,hotAndNewComment?.header)
        }
    }

    /**
     * Binds one comment row. The comment is the section item's t field. Labels are compared as
     * text to decide what each toggle does next, so "收起", "查看更多" and "查看原题" act as state markers
     * as well as captions.
     */
    override fun convert(helper: BaseViewHolder, hotAndNewComment: DailyPracticeHotAndNewComment?) {
        val data = hotAndNewComment?.t
        helper.setText(R.id.adapter_question_info_title,data?.content)
        // In night mode the avatar is drawn at half opacity, so 0.5 in night mode and 1 otherwise.
        helper.setAlpha(R.id.adapter_user_icon, if (NightModeUtil.isNightMode()) 0.5f else 1f)
        Glide.with(mContext).load(data?.avatar).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.adapter_user_icon))
        helper.setText(R.id.adapter_user_nick, data?.nickname)
        // Both values go into one string with two spaces between them, so "A" and "B" give "A  B".
        helper.setText(R.id.adapter_location_and_time,data?.location +"  "+data?.publish_time)

        helper.setText(R.id.adapter_user_comment_content,data?.content)
        // With BaseViewHolder.setGone, true means visible, so the official badge shows only when
        // is_official() is exactly "1".
        helper.setGone(R.id.official_icon,"1"==data?.is_official())
        val img = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val img_up = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        // setCompoundDrawables draws with the bounds the drawable already has, so bounds must be
        // set before the arrows are attached to the toggle labels.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight())
        img_up.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight())
        // A recycled row may still carry the five-line limit, so it is cleared before the text is
        // measured.
        helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
        helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
        // Posting defers the check until the TextView has been laid out, because lineCount is not
        // valid before layout.
        helper.getView<TextView>(R.id.adapter_user_comment_content).post {
            if (helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount > 5) {
                // A showContentType of 1 means the user expanded this comment earlier, so the full
                // text is kept and the collapse arrow is shown.
                if (data != null && data.isShowContentType() == 1) {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null,null,img_up,null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Integer.MAX_VALUE
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                } else {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null,null,img,null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                }

            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Integer.MAX_VALUE
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                data?.setShowContentType(0)
            }
        }
        // The branch is chosen by the current label. Expanding lifts the line limit and stores 1,
        // and collapsing restores five lines with an end ellipsis and stores 0.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener {
            if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null,null,img_up,null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Integer.MAX_VALUE
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                data?.setShowContentType(1)
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null,null,img,null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
                data?.setShowContentType(0)
            }
        }

        // With from_type 1 the question toggle and question layout are always hidden and the
        // stored state is reset. With 2 the toggle shows and the stored showType picks expanded or
        // collapsed. Any other value leaves both views as they are.
        if (from_type == 1) {
            helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.GONE
            data?.setShowType(0)
        } else if (from_type == 2) {
            if (data != null && data.isShowType() == 1) {
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null,null,img_up,null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看原题"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null,null,img,null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.GONE
            }

        }
        // The question toggle also switches on its label text, shows or hides the question layout,
        // and writes 1 or 0 back to showType.
        helper.getView<TextView>(R.id.adapter_user_comment_look_question).setOnClickListener {
            if (helper.getView<TextView>(R.id.adapter_user_comment_look_question).text == "查看原题") {
                data!!.setShowType(1)
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null,null,img_up,null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.VISIBLE

            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看原题"
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.GONE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null,null,img,null)
                data!!.setShowType(0)
            }
        }
        helper.getView<LinearLayout>(R.id.adapter_question_info_layout).setOnClickListener {
        }


        // The image view is shown only when img_url is non-null and non-empty, and it is loaded
        // with Glide's shared default options.
        if (data?.img_url.isNullOrEmpty()) {
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.GONE
        } else {
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.VISIBLE

            Glide.with(mContext).load(data?.img_url).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.adapter_user_comment_img))
        }
        // This opens the image preview starting at the first image and needs the adapter's context
        // to be an Activity.
        helper.getView<ImageView>(R.id.adapter_user_comment_img).setOnClickListener {
            GPreviewBuilder.from(mContext as Activity)
                    .setData(ConvertImgUtils.toImgList(it, data?.img_url!!))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
        }
        helper.setText(R.id.tv_adapter_digg_count, data?.digg_count)
        helper.setText(R.id.tv_adapter_oppos_num,data?.oppos_num)
        helper.setText(R.id.tv_adapter_coll_num,data?.coll_num)
        helper.setText(R.id.tv_adapter_reply_num,data?.reply_num)
        // Each reaction is active only when its flag is exactly "1", and every other value, null
        // included, gets the inactive icon.
        if ((data?.is_digg() == "1")) {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.digged_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.default_dianzan)
        }
        if ((data?.is_oppos() == "1")) {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
        }
        if ((data?.is_coll() == "1")) {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.colled_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.coll_icon)
        }
        // A row with at least one reply gets a new reply adapter on every bind. That adapter is
        // keyed by this comment's id, shares the explosion field, and reports item clicks to the
        // same modifyListener. A row with no replies hides the nested list.
        if (data?.replay?.isNotEmpty() == true) {
            val comment_id = data?.comment_id!!
            val dailyReplyCommentAdapter = DailyReplyCommentAdapter(explosionField, comment_id)
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility = View.VISIBLE
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).layoutManager = LinearLayoutManager(mContext)
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).adapter = dailyReplyCommentAdapter
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).setHasFixedSize(true)
            dailyReplyCommentAdapter.setNewData(data?.replay)
            dailyReplyCommentAdapter.notifyDataSetChanged()
            dailyReplyCommentAdapter.setOnItemClickListener(modifyListener!!)
        } else {
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility = View.GONE
        }


        // Comments with more than 300 likes show the "god comment" badge
        if (data?.digg_count!!.toInt() > 300) {
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.GONE
        }

        // These flags are read once per bind, and the listeners below flip them locally. Any value
        // other than "1" counts as false.
        var isDigg = data!!.is_digg() == "1"
        var isOppos = data.is_oppos() == "1"
        var isColl =  data.is_coll() == "1"
        // These locals are captured by the click listeners below. Each click writes the new flag
        // and count back to data, so a later rebind shows the current values.
        var digg_count = data.digg_count.toInt()
        var oppos_num = data.oppos_num.toInt()
        var coll_num = data.coll_num.toInt()
        // Interactive handlers are attached only when is_del is exactly "0". For every other value
        // the else branch removes them, so a recycled holder keeps no handler from an earlier,
        // undeleted comment.
        if ("0" == data.is_del()) {
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener {
                val comment_id = data.comment_id
                // is_del is checked again at click time, so a comment marked deleted after binding
                // ignores the click.
                if ("1" != data.is_del()) {
                    // The click toggles the like. For example, a count of 12 that is not liked
                    // becomes 13 with is_digg "1", and a second click brings it back to 12 with
                    // "0". The view, the data object and then the listener are updated in that
                    // order.
                    if (isDigg) {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.default_dianzan)
                        digg_count--
                        isDigg = false
                    } else {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.digged_icon)
                        digg_count++
                        explosionField.explode(helper.getView(R.id.tv_adapter_digg_count))
                        // After the explode call on the count view, the view is animated back to
                        // full scale and opacity so the updated number stays readable.
                        helper.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start()
                        isDigg = true
                    }
                    helper.setText(R.id.tv_adapter_digg_count, digg_count.toString())
                    data.is_digg = if (isDigg) "1" else "0"
                    data.digg_count = digg_count.toString()
                    modifyListener?.onDiggClick(comment_id)
                }

            }
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener {
                if ("1" != data.is_del()) {
                    val commentId = data.comment_id
                    // Opposing is skipped entirely when the comment has no id, so neither the icon
                    // nor the count changes.
                    if (commentId != null) {
                        if (isOppos) {
                            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
                            oppos_num--
                            isOppos = false
                        } else {
                            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
                            oppos_num++
                            isOppos = true
                        }
                        helper.setText(R.id.tv_adapter_oppos_num, oppos_num.toString())
                        data.is_oppos = if (isOppos) "1" else "0"
                        data.oppos_num = oppos_num.toString()
                        modifyListener?.onOpposClick(commentId)
                    }
                }

            }
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener {
                if ("1" != data.is_del()) {
                    val commentId = data.comment_id
                    // The position stays -1 when a comment is collected. When it is un-collected,
                    // the holder's current adapter position is sent with the id, so the listener
                    // gets a real row index only for removals.
                    var position = -1
                    if (isColl) {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.coll_icon)
                        coll_num--
                        position = helper.adapterPosition

                        isColl = false
                    } else {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.colled_icon)
                        coll_num++
                        isColl = true
                    }
                    helper.setText(R.id.tv_adapter_coll_num, coll_num.toString())
                    data.is_coll = if (isColl) "1" else "0"
                    data.coll_num = coll_num.toString()
                    // This follows the same pattern as the like toggle. If the count is 4 and the
                    // comment is collected, a click makes it 3, sets is_coll to "0" and reports
                    // the row position.
                    modifyListener?.onCollClick(commentId, position)
                }

            }
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener {
                // The reply area opens the reply dialog only when the comment is not deleted and
                // reply_num is exactly "0". The dialog data is built from the comment's fields,
                // with empty strings in the slots this adapter does not fill.
                if ("1" != data.is_del() && "0" == data.reply_num) {
                    modifyListener?.showReplyDialog(TempCommentData(data.topic_id, data.comment_id, data.to_user_id, data.content, data.img_url, "", "", "", data.user_id, data.nickname, ""))
                }
            }
            // Tapping the comment text opens the same reply dialog whenever is_del is "0",
            // whatever the reply count.
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener {
                if ("0" == data.is_del()) {
                    modifyListener?.showReplyDialog(TempCommentData(data.topic_id, data.comment_id, data.to_user_id, data.content, data.img_url, "", "", "", data.user_id, data.nickname, ""))
                }
            }
            if (helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount > 5) {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
            }
            // Tapping the avatar navigates by route path with the author's profile extras. The
            // "colleges_name" extra is filled from the comment's location.
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener {
                        ARouter.getInstance()
                                .build("/my/UserHomePageActivity")
                                .withString("avatar", data.avatar)
                                .withString("nickname", data.nickname)
                                .withString("colleges_name", data.location)
                                .withString("postgraduate_name", data.postgraduate_name)
                                .withString("user_id", data.user_id)
                                .withString("is_official", data.is_official())
                                .navigation()
            }
        }else {
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener(null)
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener(null)
        }



    }
    /**
     * This sets the listener that all rows and nested reply adapters share. It must be called
     * before any row with replies is bound, because that bind hands the listener to the reply
     * adapter.
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        modifyListener = itemClickListener
    }
}
