/*
 * Binds one comment row of a daily-practice comment list. It fills in the author, the text
 * (collapsed at 5 lines with an expand toggle), an optional image, vote icons and counts, an
 * optional original-question panel and a nested list of replies. Expand state lives on the item
 * (isShowContentType for the text, isShowType for the question panel), so a recycled row redraws
 * the same way. Each toggle reads its label text to decide which way to switch, then writes the
 * flag back. Click handlers and listener callbacks are wired only for rows whose is_del is "0"; on
 * any other row they are cleared.
 */
package com.lorlezo.lib_comment.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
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
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionCommentItem
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CircleImageView
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * fromType 2 enables the "查看原题" question toggle; any other value hides it and resets isShowType to
 * 0. explosionField drives the digg animation and is passed on to each nested reply adapter.
 */
class MyDailyPracticeCommentAdapter(
    /**fromType:为 2 时可查看原题*/
    private val fromType: Int, var explosionField: ExplosionField
) :
    BaseQuickAdapter<DailyPracticeQuestionCommentItem, BaseViewHolder>(R.layout.adapter_comment) {

    /**
     * Gets the digg, oppose and collect clicks and the reply-dialog requests, and is handed to
     * every nested reply adapter. It must be non-null before any item with a non-empty replay list
     * is bound, because convert dereferences it with !! at bind time.
     */
    var itemClickListener: ModifyCommentListener? = null

    /**
     * Handlers read itemClickListener when they are clicked, but the nested reply adapter receives
     * it at bind time, so set it before data is loaded.
     */
    fun setOnItemClickListener(
        itemClickListener: ModifyCommentListener
    ) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Receives the item's topic_id when the question panel of an active row is tapped.
     */
    var lookDailyDetailLis: LookDailyDetailListener? = null

    fun setLookDailyDetailListener(
        lookDailyDetailListener: LookDailyDetailListener
    ) {
        this.lookDailyDetailLis = lookDailyDetailListener
    }

    /**
     * Runs on every bind of a possibly recycled holder, so each branch sets visibility, text,
     * drawables and listeners explicitly; otherwise state from the previous item shown in these
     * views would remain.
     */
    override fun convert(helper: BaseViewHolder, item: DailyPracticeQuestionCommentItem) {

        // The avatar is dimmed to half opacity in night mode and fully opaque otherwise.
        helper.setAlpha(R.id.adapter_user_icon, if (NightModeUtil.isNightMode()) 0.5f else 1.0f)
        Glide.with(mContext).load(item.avatar).apply(GlideHelp.defaultOptions())
            .into(helper.getView(R.id.adapter_user_icon))
        helper.setText(R.id.adapter_user_nick, item.nickname)
        // Location and publish time are shown joined by two spaces.
        helper.setText(R.id.adapter_location_and_time, item.location + "  " + item.publish_time)
        helper.setText(
            R.id.adapter_user_comment_content, item.content
        )

        // Down arrow marks a collapsed section ("查看更多"/"查看原题"), up arrow an expanded one ("收起");
        // both the text toggle and the question toggle use them.
        val down: Drawable = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val up: Drawable = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        down.setBounds(0, 0, down.minimumWidth, down.minimumHeight);//必须设置图片大小，否则不显示
        up.setBounds(0, 0, down.minimumWidth, down.minimumHeight);//必须设置图片大小，否则不显示
        // The line limit is lifted before measuring, so the posted check below counts the full
        // text rather than a 5-line limit left over from a recycled row.
        helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
        helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
        // Posted so it runs after layout, when lineCount reflects the wrapped text for the current
        // width.
        helper.getView<TextView>(R.id.adapter_user_comment_content)
            .post(Runnable {
            // Only text longer than 5 lines gets the toggle. Example: an 8-line comment with
            // isShowContentType 0 shows 5 lines ending in an ellipsis plus "查看更多"; with 1 it shows
            // all 8 lines plus "收起".
            if (helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount > 5) {
                if (item?.isShowContentType == 1) {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                        View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setText("收起")
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines =
                        Integer.MAX_VALUE
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setCompoundDrawables(null, null, up, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                } else {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                        View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setCompoundDrawables(null, null, down, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setText("查看更多")
                }
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                    View.GONE
                // Short text has nothing to expand, so the flag is reset to collapsed.
                item?.isShowContentType = 0
            }
        })

        // The official badge is visible only when is_official is exactly "1".
        helper.setGone(R.id.official_icon, "1" == item.is_official)

        // A null or empty img_url hides the image view; otherwise Glide loads it with the shared
        // default options.
        if (TextUtils.isEmpty(item.img_url)) {
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.GONE
        } else {
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.VISIBLE

            Glide.with(mContext).load(item.img_url)
                .apply(GlideHelp.defaultOptions())
                .into(helper.getView(R.id.adapter_user_comment_img))
        }


        // Opens a full-screen preview of the comment image, starting at index 0 with a dot
        // indicator.
        helper.getView<ImageView>(R.id.adapter_user_comment_img).setOnClickListener { v ->
            val builder =
                GPreviewBuilder.from((mContext as Activity))
            val imgUrls = ConvertImgUtils.toImgList(v, item.img_url!!)
            builder.setData(imgUrls)
                .setCurrentIndex(0)
                .setType(GPreviewBuilder.IndicatorType.Dot).start()
        }

        // The toggle decides its direction from the label text, not from the item flag. It records
        // the new state in isShowContentType first, so the posted check restores it on the next
        // bind.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look)
            .setOnClickListener {
                // A tap on "查看更多" means expand (1); a tap on "收起" means collapse (0).
                item?.isShowContentType = if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") 1 else 0
                if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .text = "收起"
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines =
                        Integer.MAX_VALUE
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setCompoundDrawables(null, null, up, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                } else {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .text = "查看更多"
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setCompoundDrawables(null, null, down, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize =
                        TextUtils.TruncateAt.END
                }
            }
        // The four counts are stored as strings and shown as received.
        helper.setText(R.id.tv_adapter_digg_count, item.digg_count)
        helper.setText(R.id.tv_adapter_oppos_num, item.oppos_num)
        helper.setText(R.id.tv_adapter_coll_num, item.coll_num)
        helper.setText(R.id.tv_adapter_reply_num, item.reply_num)


        // Icons go through SkinManager so they follow the active skin. Only "1" marks the current
        // user's vote; any other value shows the default icon.
        if ("1" == item.is_digg) {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.digged_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.default_dianzan)
        }
        if ("1" == item.is_oppos) {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
        }
        if ("1" == item.is_coll) {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.colled_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.coll_icon)
        }
        // digg_count is parsed as an integer; a value that is not numeric throws here. The badge
        // needs strictly more than 300: 301 shows it, 300 does not.
        if (item.digg_count.toInt() > 300) {
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.GONE
        }


        //题目
        if (fromType == 2) {
            // isShowType 1 rebuilds the expanded question panel, so a recycled row keeps it open.
            if (item.isShowType == 1) {
                helper.getView<TextView>(R.id.adapter_user_comment_look_question)
                    .visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question)
                    .text = "收起"
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout)
                    .visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question)
                    .setCompoundDrawables(null, null, up, null)
                // Title is formatted as topic number, a dot, then the title, e.g. topic_no "3"
                // gives "3.<title>".
                helper.getView<TextView>(R.id.adapter_question_info_title)
                    .text = item.question_info.topic_no + "." + item.question_info.title

                // A fresh CommentQuestionAdapter is built from right_answer on each bind and
                // filled with the question's option items.
                val adapter = CommentQuestionAdapter(item.question_info.right_answer)
                //设置布局管理器
                val manager = LinearLayoutManager(mContext)
                manager.orientation = OrientationHelper.VERTICAL
                val recycler =
                    helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview)
                recycler.layoutManager = manager
                //设置适配器
                recycler.adapter = adapter
                // Freezing layout stops the inner option list from scrolling inside the row.
                recycler.isLayoutFrozen = true
                adapter.setNewData(item.question_info.items)
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility =
                    View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text =
                    "查看原题"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question)
                    .setCompoundDrawables(null, null, down, null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout)
                    .visibility = View.GONE
            }
        } else {
            // The label is reset to "查看原题" even while hidden, so the click handler's text
            // comparison starts from the collapsed state.
            helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility =
                View.GONE
            helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看原题"
            helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.GONE
            helper.getView<TextView>(R.id.adapter_user_comment_look_question)
                .setCompoundDrawables(null, null, down, null)
            item.isShowType = 0
        }

        // This works like the text toggle: the label decides the direction and isShowType records
        // it for rebinding. Expanding rebuilds the option list the same way as the bind above.
        helper.getView<TextView>(R.id.adapter_user_comment_look_question).setOnClickListener {
            item.isShowType = if (helper.getView<TextView>(R.id.adapter_user_comment_look_question).text == "查看原题") 1 else 0
            if (helper.getView<TextView>(R.id.adapter_user_comment_look_question).text == "查看原题") {
                helper.getView<TextView>(R.id.adapter_user_comment_look_question)
                    .text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question)
                    .setCompoundDrawables(null, null, up, null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout)
                    .visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_question_info_title)
                    .text = item.question_info.topic_no + "." + item.question_info.title

                val adapter = CommentQuestionAdapter(item.question_info.right_answer)
                //设置布局管理器
                val manager = LinearLayoutManager(mContext)
                manager.orientation = OrientationHelper.VERTICAL
                val recycler =
                    helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview)
                recycler.layoutManager = manager
                //设置适配器
                recycler.adapter = adapter
                recycler.isLayoutFrozen = true
                adapter.setNewData(item.question_info.items)
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text =
                    "查看原题"
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout)
                    .visibility = View.GONE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question)
                    .setCompoundDrawables(null, null, down, null)
            }
        }


        if (TextUtils.isEmpty(item.img_url)) {
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.GONE
        } else {
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.VISIBLE

            Glide.with(mContext).load(item.img_url)
                .apply(GlideHelp.defaultOptions())
                .into(helper.getView(R.id.adapter_user_comment_img))
        }

        //回复
        val replay = item.replay
        // Replies get a new DailyReplyCommentAdapter per bind, keyed by comment_id, which must be
        // non-null here.
        if (!replay.isEmpty()) {
            val adapter =
                DailyReplyCommentAdapter(explosionField, item.comment_id!!)
            val recyclerView = helper.getView<RecyclerView>(R.id.adapter_reply_recycle)
            recyclerView.visibility = View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.adapter = adapter
            // Passes true to setHasFixedSize on the nested reply list.
            recyclerView.setHasFixedSize(true)
            adapter.setNewData(replay)
            adapter.notifyDataSetChanged()
            // The row's listener is shared with the reply rows, so reply actions reach the same
            // handler.
            adapter.setOnItemClickListener(itemClickListener!!)
        } else {
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility = View.GONE
        }
        // Vote state and counts live in these locals, which the click lambdas capture. Each click
        // writes them back to the item fields, so rebinding the row shows the current values.
        var digg_click = "1" == item.is_digg
        var oppos_click = "1" == item.is_oppos
        var coll_click = "1" == item.is_coll
        var digg_num = item.digg_count.toInt()
        var oppos_num = item.oppos_num.toInt()
        var coll_num = item.coll_num.toInt()
        // Only rows whose is_del is "0" are interactive; any other value falls through to clearing
        // every handler below.
        if ("0" == item.is_del) {
            // Each tap flips the digg state and moves the count by one, then writes both back to
            // the item. Example: digg_count "12" and not digged; a tap shows 13 and sets is_digg
            // "1", and a second tap returns to 12 and "0". The screen is updated before the
            // listener is told.
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener {
                if (digg_click) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.default_dianzan)
                    digg_num--
                    digg_click = false

                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.digged_icon)
                    digg_num++
                    explosionField.explode(helper.getView(R.id.tv_adapter_digg_count))
                    helper.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1.0f)
                        .scaleY(1.0f).alpha(1.0f).start()
                    digg_click = true
                }
                helper.setText(R.id.tv_adapter_digg_count, digg_num.toString())
                item.digg_count = digg_num.toString()
                item.is_digg = if (digg_click) "1" else "0"
                // Only the comment id is passed; the listener must work out the new state itself
                // or read it from the item.
                itemClickListener?.onDiggClick(item.comment_id)
            }

            // Oppose works like digg, without the animation, and passes only the comment id.
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener {
                val opposText = helper.getView<TextView>(R.id.tv_adapter_oppos_num).text
                val shownOpposNum = opposText.trim().toString().toInt()
                if (oppos_click) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
                    oppos_num--
                    oppos_click = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
                    oppos_num++
                    oppos_click = true
                }
                helper.setText(R.id.tv_adapter_oppos_num, oppos_num.toString())
                item.oppos_num = oppos_num.toString()
                item.is_oppos = if (oppos_click) "1" else "0"
                itemClickListener?.onOpposClick(item.comment_id)
            }

            // Collect works like digg. The listener also gets the holder's adapterPosition at
            // click time, which can differ from the bind position if the list changed since.
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener {
                if (coll_click) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.coll_icon)
                    coll_num--
                    val adapterPosition = helper.adapterPosition
                    coll_click = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.colled_icon)
                    coll_num++
                    coll_click = true
                }
                helper.setText(R.id.tv_adapter_coll_num, coll_num.toString())
                item.coll_num = coll_num.toString()
                item.is_coll = if (coll_click) "1" else "0"
                itemClickListener?.onCollClick(item.comment_id, helper.adapterPosition)
            }

            //查看题目
            helper.getView<LinearLayout>(R.id.adapter_question_info_layout).setOnClickListener {
                // The question panel passes topic_id as the question to open.
                lookDailyDetailLis?.lookDailyDetailClick(item.topic_id)
            }

            // Tapping the reply area opens the reply dialog only when reply_num is exactly "0";
            // with existing replies this tap does nothing here.
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener {
                if (item.reply_num == "0") {
                    itemClickListener?.showReplyDialog(
                        TempCommentData(item.topic_id, item.comment_id, item.to_user_id, item.content, item.img_url, "", "", "", item.user_id, item.nickname)
                    )
                }
            }
            // Tapping the comment text always opens the reply dialog, with the same payload as the
            // reply area.
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener {
                itemClickListener?.showReplyDialog(
                    TempCommentData(item.topic_id, item.comment_id, item.to_user_id, item.content, item.img_url, "", "", "", item.user_id, item.nickname)
                )
            }

            if (helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount > 5) {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                    View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility =
                    View.GONE
            }
            // The avatar opens the author's home page through ARouter. The profile fields are
            // passed as string extras, with location sent as colleges_name.
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener {
                ARouter.getInstance()
                    .build("/my/UserHomePageActivity")
                    .withString("avatar", item.avatar)
                    .withString("nickname", item.nickname)
                    .withString("colleges_name", item.location)
                    .withString("postgraduate_name", item.postgraduate_name)
                    .withString("user_id", item.user_id)
                    .withString("is_official", item.is_official)
                    .navigation()
            }
        } else {
            // Clearing every handler keeps a recycled view from firing callbacks bound for an
            // earlier, active item.
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_question_info_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener(null)
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener(null)
        }
    }

    /**
     * Implemented by the host screen to open the practice detail for the given topic id.
     */
    interface LookDailyDetailListener {
        fun lookDailyDetailClick(question_id: String)
    }


}
