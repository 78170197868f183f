/*
 * Binds each row of an experience-comment list: avatar, nickname, location and time, comment text
 * with a five-line collapse toggle, an optional image, digg/oppos/coll/reply counts with their
 * icons, and a nested list of replies. convert runs on every bind of a recycled holder. It reads
 * the item's fields and writes each toggled flag and count back into that same item, so a later
 * rebind shows the change. The lateinit itemClickListener must be set through
 * setOnItemClickListener before rows bind, because convert hands it to each nested reply adapter
 * and the click handlers call it. Click handling is wired only for items whose is_del is "0".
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.comment.MyExperienceCommentItemData
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CircleImageView
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * BaseQuickAdapter inflates R.layout.adapter_comment for each row. explosionField is shared by
 * every row and passed to every nested reply adapter.
 */
class MyExperienceCommentAdapter(var explosionField: ExplosionField)
    : BaseQuickAdapter<MyExperienceCommentItemData,
        BaseViewHolder>(R.layout.adapter_comment){
    /**
     * This is read during convert whenever a row has replies, and by the click handlers. Reading
     * it before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var itemClickListener:ModifyCommentListener
    /**
     * Holders are recycled, so every visibility, text and listener set here is set on both sides
     * of each branch. Otherwise a row would keep state from the item it showed before.
     */
    override fun convert(helper: BaseViewHolder, item: MyExperienceCommentItemData) {
        Glide.with(this.mContext).load(item.avatar).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.adapter_user_icon) as ImageView)
        helper.setText(R.id.adapter_user_nick,item.nickname)
        helper.setText(R.id.adapter_location_and_time,"${item.location}  ${item.publish_time}")
        helper.setText(R.id.adapter_user_comment_content,item.content)
        // setCompoundDrawables uses each drawable's existing bounds, so bounds are set here before
        // the toggle label uses these icons.
        var downImg = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        var upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        downImg!!.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        upImg!!.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        // The line limit is lifted before measuring. The posted block below then counts the full
        // text, not the five-line cap left by an earlier bind.
        helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
        helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
        // post defers the check until after layout, when lineCount is valid. For example, an
        // eight-line comment shows the toggle; one with five lines or fewer hides it.
        helper.getView<TextView>(R.id.adapter_user_comment_content).post {
            if (helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount>5){
                // A show-content type of 1 means the item was expanded earlier. A rebind then
                // keeps it fully open with the 收起 label and the up icon.
                if (item != null && item.isShowContentType() == 1) {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility= View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Integer.MAX_VALUE
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null,
                            null, upImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).setEllipsize(null)
                } else {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility= View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null,
                            null, downImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                }
            }else{
                // Short text needs no toggle, so the item's state is reset to 0.
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility= View.GONE
                item?.let {
                    it.setShowContentType(0)
                }
            }
        }
        // The label text itself records the state. Clicking while it reads 查看更多 stores 1 and
        // expands to unlimited lines with no ellipsis. Otherwise the handler stores 0 and
        // collapses back to five lines ending in an ellipsis.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener {
            item?.let {
                it.setShowContentType(if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") 1 else 0)
            }
            if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Integer.MAX_VALUE
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null,
                        null, upImg, null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).setEllipsize(null)
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null,
                        null, downImg, null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                helper.getView<TextView>(R.id.adapter_user_comment_content).setEllipsize(TextUtils.TruncateAt.END)
            }
        }

        // The counts are strings from the item and are shown as they are.
        helper.setText(R.id.tv_adapter_digg_count,item.digg_count)
        helper.setText(R.id.tv_adapter_oppos_num,item.oppos_num)
        helper.setText(R.id.tv_adapter_coll_num,item.coll_num)
        helper.setText(R.id.tv_adapter_reply_num,item.reply_num)
        // Only the value "1" picks the filled icon; any other value shows the default. Icons are
        // set through SkinManager.
        if (item.is_digg()=="1"){
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg),R.drawable.digged_icon)
        }else{
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg),R.drawable.default_dianzan)
        }
        if (item.is_oppos()=="1"){
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos),R.drawable.opposed_icon)
        }else{
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos),R.drawable.oppos_icon)
        }
        if (item.is_coll()=="1"){
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll),R.drawable.colled_icon)
        }else{
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll),R.drawable.coll_icon)
        }
        // A null or empty img_url hides the image view. Otherwise Glide loads it with the shared
        // default options.
        if (item.img_url.isNullOrEmpty()){
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility= View.GONE
        }else{
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility= View.VISIBLE
            Glide.with(this.mContext).load(item.img_url).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.adapter_user_comment_img) as ImageView)
        }
        // The preview starts at index 0 of the list that ConvertImgUtils builds from the clicked
        // view and img_url. The view can only be clicked while visible, which requires a non-empty
        // img_url.
        helper.getView<ImageView>(R.id.adapter_user_comment_img).setOnClickListener { view ->
            GPreviewBuilder.from(mContext as Activity)
                    .setData(ConvertImgUtils.toImgList(view, item.img_url!!))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
        }

        // Each bind builds a new reply adapter keyed by comment_id. It receives the same listener,
        // so reply clicks reach the same callbacks.
        val replay = item.replay
        if (replay.size > 0) {
            val commentReplyAdapter = MyExperienceCommentReplyAdapter(explosionField, item.comment_id)
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility= View.VISIBLE
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).layoutManager= LinearLayoutManager(this.mContext)
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).adapter= commentReplyAdapter
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).setHasFixedSize(true)
            commentReplyAdapter.setNewData(replay)
            commentReplyAdapter.notifyDataSetChanged()
            commentReplyAdapter.setOnItemClickListener(itemClickListener)
        } else {
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility= View.GONE
        }

        // More than 300 diggs shows the badge: 301 shows it, 300 hides it. toInt throws on a
        // non-numeric count.
        if (item.digg_count.toInt() > 300) {
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility= View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility= View.GONE
        }
        helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看经验"


        // Opens the experience detail screen for this comment's experience_id.
        helper.getView<TextView>(R.id.adapter_user_comment_look_question).setOnClickListener {
            ARouter.getInstance().build("/module_forum/ExperienceItemDetailsActivity")
                    .withString("experience_id",item.experience_id)
                    .navigation();
        }
        // These are per-bind copies captured by the click lambdas. Each toggle writes them back to
        // the item, so a rebind shows the current values. toInt throws NumberFormatException for
        // a blank or non-numeric count.
        var diggFlag = item.is_digg() == "1"
        var opposFlag = item.is_oppos() == "1"
        var collFlag = item.is_coll() == "1"
        var diggCount = item.digg_count.toInt()
        var opposCount = item.oppos_num.toInt()
        var collCount = item.coll_num.toInt()

        // Only items whose is_del is "0" get interactive handlers. The else branch clears them, so
        // a recycled holder cannot act on the previous item.
        if (item.is_del()=="0"){
            // The UI changes first, then the item is updated, then the listener is called with
            // comment_id. Example: unset with count 12 becomes set with 13. Before the count is
            // shown, the count view is exploded and then animated back to full scale and opacity.
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener {
                var flag=true
                if (diggFlag) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg),R.drawable.default_dianzan)
                    diggCount--
                    flag=false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg),R.drawable.digged_icon)
                    diggCount++
                    explosionField.explode(helper.getView(R.id.tv_adapter_digg_count))
                    helper.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start()
                    flag=true
                }
                diggFlag=flag
                helper.setText(R.id.tv_adapter_digg_count,"$diggCount")
                item.is_digg = if (diggFlag) "1" else "0"
                item.digg_count = diggCount.toString()
                itemClickListener.onDiggClick(item.comment_id)
            }
            // Same toggle pattern as digg, without the animation.
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener {
                if (opposFlag) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos),R.drawable.oppos_icon)
                    opposCount--
                    opposFlag=false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos),R.drawable.opposed_icon)
                    opposCount++
                    opposFlag=true
                }
                helper.setText(R.id.tv_adapter_oppos_num,"$opposCount")
                item.is_oppos = if (opposFlag) "1" else "0"
                item.oppos_num = opposCount.toString()
                itemClickListener?.onOpposClick(item.comment_id)
            }
            // Same toggle pattern. The listener also receives the holder's current adapter
            // position.
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener {
                if (collFlag) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll),R.drawable.coll_icon)
                    collCount--
                    helper.adapterPosition
                    collFlag=false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll),R.drawable.colled_icon)
                    collCount++
                    collFlag=true
                }
                helper.setText(R.id.tv_adapter_coll_num,"$collCount")
                item.is_coll = if (collFlag) "1" else "0"
                item.coll_num = collCount.toString()
                itemClickListener.onCollClick(item.comment_id, helper.adapterPosition)
            }
            // A reply count of "0" opens the reply dialog directly. Otherwise the handler
            // navigates to the comment thread, passing comment_id and the item's f_id as
            // experience_id.
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener {
                if (item.reply_num=="0"){
                    // TempCommentData is built from the item's ids, content, image and author,
                    // with three empty strings in between.
                    itemClickListener.showReplyDialog(TempCommentData(item.experience_id,item.comment_id,item.to_user_id,item.content,item.img_url,"","","",item.user_id,item.nickname))
                }else{
                    ARouter.getInstance().build("/module_forum/CommentExperienceActivity")
                            .withString("comment_id",item.comment_id)
                            .withString("experience_id",item.f_id)
                            .navigation();
                }
            }
            // Tapping the comment text also opens the reply dialog for this comment.
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener {
                itemClickListener.showReplyDialog(TempCommentData(item.experience_id,item.comment_id,item.to_user_id,item.content,item.img_url,"","","",item.user_id,item.nickname))
            }

            // This is read synchronously, so it reflects the view's last layout. The block posted
            // earlier runs after layout and sets the toggle's visibility again.
            var commentContent=helper.getView<TextView>(R.id.adapter_user_comment_content)
            if (commentContent.lineCount>5){
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility= View.VISIBLE
            }else{
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility= View.GONE
            }
            // Opens the author's home page. The item's location is passed as colleges_name.
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener {
                ARouter.getInstance().build("/my/UserHomePageActivity")
                        .withString("avatar",item.avatar)
                        .withString("nickname",item.nickname)
                        .withString("colleges_name",item.location)
                        .withString("postgraduate_name",item.postgraduate_name)
                        .withString("user_id",item.user_id)
                        .withString("is_official",item.is_official())
                        .navigation()
            }
        }else{
            // A null listener removes any handler a recycled holder still carries from an earlier
            // item.
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener(null)
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener(null)
        }
    }
    /**
     * Call this before the list binds rows, since convert and every handler read the lateinit
     * field.
     */
    fun setOnItemClickListener(itemClickListener:ModifyCommentListener){
        this.itemClickListener=itemClickListener
    }
}
