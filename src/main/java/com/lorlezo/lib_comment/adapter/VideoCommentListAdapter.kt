/*
 * Binds a sectioned comment list in which header rows show a title and item rows show one comment
 * with its avatar, text, counters, optional image and nested replies. `convert` takes the comment
 * from the section item, fills every view, and attaches click handlers. These handlers change the
 * like or oppose state in the row, write the new flag and count back into the comment, and notify
 * the registered `ModifyCommentListener`. Whether long text is expanded or folded is stored on the
 * comment through `setShowContentType`, so a recycled row comes back in the same state. Replies
 * are drawn by a new `VideoCommentReplyAdapter` on each bind, which shares the same
 * `ExplosionField`.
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
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * Passes the item and header layouts and an empty starting list to the section adapter, and keeps
 * the `ExplosionField` for the like animation and for the reply adapters.
 */
class VideoCommentListAdapter(var explosionField: ExplosionField) : BaseSectionQuickAdapter<HotAndNewComment, BaseViewHolder>(R.layout.adapter_comment,R.layout.adapter_comment_header,ArrayList()) {

    /**
     * Every call on this listener uses `?.`. With no listener set, a click still updates the row
     * and the comment but notifies no one.
     */
    var itemClickListener: ModifyCommentListener? = null

    fun setOnItemClickListener(listener: ModifyCommentListener){
        this.itemClickListener = listener
    }

    /**
     * Header rows only show `item.header`. If `helper` is null, nothing is changed.
     */
    override fun convertHead(helper: BaseViewHolder?, item: HotAndNewComment?) {
        helper?.setText(R.id.tv_header,item?.header)
    }

    /**
     * The comment is later unwrapped with `!!` and its counters are parsed with `toInt`. A section
     * item without `t`, or with a counter that is not numeric, throws during binding.
     */
    override fun convert(helper: BaseViewHolder, hotAndNewComment: HotAndNewComment?) {
        var comment = hotAndNewComment?.t
        // In night mode the avatar is dimmed to half alpha. Otherwise it is set back to full, so a
        // recycled row does not stay dimmed.
        helper.setAlpha(R.id.adapter_user_icon,if(NightModeUtil.isNightMode()) 0.5f else 1f)
        Glide.with(mContext).load(comment?.avatar).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.adapter_user_icon))
        helper.setText(R.id.adapter_user_nick, comment?.nickname)
        // When `publish_time` is null or empty, the line shows the location followed by two
        // spaces.
        helper.setText(R.id.adapter_location_and_time,comment?.location+"  "+(if (comment?.publish_time.isNullOrEmpty()) "" else comment?.publish_time))
        helper.setText(R.id.adapter_user_comment_content,comment?.content)

        var item = comment
        // The line cap is lifted before measuring. Otherwise a five-line cap left by a recycled
        // row would make the `lineCount` read in the posted block stop at 5.
        helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
        // Posting makes the check run after layout, which is when `lineCount` reflects the full
        // text.
        helper.getView<TextView>(R.id.adapter_user_comment_content).post {

            //匹配折叠
            if(helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount > 5){
                // For text longer than five lines, state 1 means expanded and any other value
                // means folded. For example, an eight-line comment with state 0 shows five lines
                // ending in an ellipsis, with the expand label below.
                if (item?.isShowContentType() == 1){
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Integer.MAX_VALUE
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                }else{
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                }
            }else{
                // For text of five lines or fewer, the toggle is hidden and the state is reset to
                // 0. If the comment is later edited to be longer, it then starts folded.
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Integer.MAX_VALUE
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                item?.setShowContentType(0)
            }
        }

        // The direction is chosen by comparing the toggle's current label, so the label and the
        // stored state must stay in step. Each tap writes the new state to the comment so that a
        // rebind keeps it.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener (object :
            View.OnClickListener {
            override fun onClick(v: View) {
                if(helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多"){
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Integer.MAX_VALUE
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                    item?.setShowContentType(1)
                }else{
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
                    item?.setShowContentType(0)
                }
            }

        })

        // The question link is hidden on every bind. Its click handler further down does nothing.
        helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.GONE

        // The counters are shown as the raw strings held on the comment.
        helper.setText(R.id.tv_adapter_digg_count,comment?.digg_count)
        helper.setText(R.id.tv_adapter_oppos_num,comment?.oppos_num)
        helper.setText(R.id.tv_adapter_coll_num,comment?.coll_num);
        helper.setText(R.id.tv_adapter_reply_num,comment?.reply_num);

        // The badge appears only above 300 likes. For example, 301 shows it and 300 hides it. A
        // null comment or a non-numeric `digg_count` throws here.
        if(comment?.digg_count!!.toInt() > 300){
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.VISIBLE
        }else{
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.GONE
        }
        // The image view is shown only for a non-empty `img_url`. In the else branch, `comment` is
        // smart-cast, so it can be used without `?.`.
        if(comment?.img_url.isNullOrEmpty()){
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.GONE
        }else{
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.VISIBLE
            Glide.with(mContext).load(comment.img_url).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.adapter_user_comment_img))
        }
        // Tapping the image opens a preview at index 0, with the list built from the clicked view
        // and the URL. This needs `mContext` to be an `Activity` and `img_url` to be non-null.
        helper.getView<ImageView>(R.id.adapter_user_comment_img).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                GPreviewBuilder
                    .from(mContext as Activity)
                    .setData(ConvertImgUtils.toImgList(v,item?.img_url!!))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
            }
        })
        // The collect button's layout is hidden, yet its icon is still set from `is_coll()` below.
        helper.getView<LinearLayout>(R.id.adapter_coll_layout).visibility = View.GONE

        // These flags start from the comment's `is_digg()` and `is_oppos()` values. They are
        // captured and changed by the click handlers below, so each bound row keeps its own copy.
        var diggFalg = if(comment?.is_digg().equals("1")) {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg),R.drawable.digged_icon)
            true
        } else {SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg),R.drawable.default_dianzan)
            false
        }
        var opposFalg = if(comment?.is_oppos().equals("1")) {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos),R.drawable.opposed_icon)
            true
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos),R.drawable.oppos_icon)
            false
        }
        if(comment?.is_coll().equals("1")) SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll),R.drawable.colled_icon)
        else SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll),R.drawable.coll_icon)

        // A new reply adapter is created and attached on every bind. When the comment has no
        // replies, the nested list is hidden instead of cleared.
        if (!comment?.replay.isNullOrEmpty()) {
            val adapter = VideoCommentReplyAdapter(explosionField)
            var replay = comment?.replay
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility = View.VISIBLE
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).layoutManager = LinearLayoutManager(mContext)
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).adapter = adapter
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).setHasFixedSize(true)

            adapter.setNewData(replay)
            adapter.notifyDataSetChanged()

        } else {
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility = View.GONE
        }

        // These are per-bind counters captured by the click listeners. A toggle moves them by one,
        // e.g. 12 goes to 13 and back to 12, and writes the new flag and count back to the item, so
        // a rebind shows the current values.
        var diggNum = comment!!.digg_count.toInt()
        var opposNum = comment!!.oppos_num.toInt()
        // The like, oppose, reply and content-tap handlers are attached only when `is_del()`
        // equals "0". Otherwise the else branch clears them, so a recycled row cannot act on a
        // deleted comment.
        if (comment?.is_del().equals("0")) {
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A like click un-likes and decrements if the row is already liked. Otherwise
                    // it likes, increments, plays the explosion on the count view, and then
                    // animates that view's scale and alpha back to 1. The listener is told only
                    // after the comment has been updated.
                    if (item != null && item?.comment_id != null) {
                        if (diggFalg) {
                            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg),R.drawable.default_dianzan)
                            diggFalg = false
                            diggNum--
                        } else {
                            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg),R.drawable.digged_icon)
                            diggFalg = true
                            diggNum++
                            explosionField.explode(helper.getView(R.id.tv_adapter_digg_count))
                            helper.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1F).scaleY(1F).alpha(1F).start()
                        }
                        helper.setText(R.id.tv_adapter_digg_count, diggNum.toString())
                        item.is_digg = if (diggFalg) "1" else "0"
                        item.digg_count = diggNum.toString()
                        itemClickListener?.onDiggClick(item?.comment_id!!)
                    }
                }
            })
            // The oppose handler toggles like the like handler, without the animation. Here the
            // listener is notified before the count text and the comment fields are updated.
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    if (item != null && item?.comment_id != null) {
                        if (opposFalg) {
                            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos),R.drawable.oppos_icon)
                            opposFalg = false
                            opposNum--
                        } else {
                            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos),R.drawable.opposed_icon)
                            opposFalg = true
                            opposNum++
                        }
                        itemClickListener?.onOpposClick(item?.comment_id!!)
                        helper.setText(R.id.tv_adapter_oppos_num, opposNum.toString())
                        item.is_oppos = if (opposFalg) "1" else "0"
                        item.oppos_num = opposNum.toString()
                    }
                }
            })
            // With `reply_num` equal to "0`, the reply dialog opens directly. Otherwise the app
            // routes to the reply screen with `user_id` and `comment_id`. The dialog path needs
            // `media_id`, `comment_id`, `to_user_id`, `content`, `img_url`, `user_id` and
            // `nickname` to be non-null, because each is unwrapped with `!!`.
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    //先判断是否有回复
                    if(item?.reply_num == "0"){
                        if (item != null) {
                            var itemBean = item
                            itemClickListener?.showReplyDialog(TempCommentData(itemBean?.media_id!!,itemBean?.comment_id!!,itemBean?.to_user_id!!,itemBean?.content!!,itemBean?.img_url!!,"","","",itemBean?.user_id!!,itemBean?.nickname!!))
                        }
                    }else{
                        ARouter.getInstance().build("/course/CourseReplyCommentActivity")
                            .withString("user_id",item?.user_id)
                            .withString("comment_id",item?.comment_id)
                            .navigation()
                    }
                }
            })
            // Tapping the text opens the same reply dialog with the same data as the reply
            // button's zero-reply path.
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    if (item != null) {
                        var itemBean = item
                        itemClickListener?.showReplyDialog(TempCommentData(itemBean?.media_id!!,itemBean?.comment_id!!,itemBean?.to_user_id!!,itemBean?.content!!,itemBean?.img_url!!,"","","",itemBean?.user_id!!,itemBean?.nickname!!))
                    }
                }
            })
            helper.getView<TextView>(R.id.adapter_user_comment_look_question).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                }
            })

            // This check runs right away, before the posted block. The posted block runs after
            // layout and sets the toggle's final visibility.
            if(helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount > 5){
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
            }else{
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
            }

        } else {
            // Deleted comments lose these four handlers. This stops closures from an earlier bind
            // of the recycled row from changing this comment's state.
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener(null)
        }
    }
}
