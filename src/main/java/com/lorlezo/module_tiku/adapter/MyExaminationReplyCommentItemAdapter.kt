/*
 * Binds each reply row of a comment's reply list: the text fields, the like, oppose and collect
 * counts, an optional image, and expand/collapse toggles for long text and for the image. The
 * expanded state of long text is stored on the item through setShowContentType, so it survives
 * rebinding. Like, oppose and collect clicks update the row at once, write the new flag and count
 * back onto the item, then report to the ModifyCommentListener. Folding of a long list is decided
 * per comment by a SharedPreferences entry keyed by commentID; tapping the view-more bar stores
 * that entry and rebinds every row unfolded. setOnItemClickListener must be called before any row
 * of a non-deleted reply is clicked.
 */
package com.lorlezo.module_tiku.adapter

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
import com.lorlezo.lib_model.bean.comment.ExaminationPointReplyItem
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * 回复列表的adapter
 */
class MyExaminationReplyCommentItemAdapter(var explosionField: ExplosionField,var commentID:String) : BaseQuickAdapter<ExaminationPointReplyItem, BaseViewHolder>(R.layout.adapter_reply_item) {

     /**
      * Assigned only through setOnItemClickListener; because it is lateinit, a click handled by a
      * non-deleted row before it is set throws UninitializedPropertyAccessException.
      */
     lateinit var itemClickListener: ModifyCommentListener

    /**
     * Runs on every bind, including when a recycled holder is reused, so each view state and
     * listener set here has to be written in both branches to overwrite what the previous row left
     * behind.
     */
    override fun convert(helper: BaseViewHolder, item: ExaminationPointReplyItem) {
        helper.setText(R.id.reply_item_position_num, item.floor)//楼层数
        helper.setText(R.id.reply_item_user_nick, item.nickname)//用户的昵称
        helper.setText(R.id.reply_item_location_and_time, "${item.location}  ${item.publish_time}")//位置和时间
        helper.setText(R.id.reply_item_user_comment_content, item.content)

        // Both arrow drawables are fetched on each bind and shared by the text toggle and the
        // image toggle below.
        val downImg = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        downImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        upImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)

        // Deferred with post so it runs after the TextView has laid out the new content; before
        // layout, lineCount reads 0 and every reply would look short.
        helper.getView<TextView>(R.id.reply_item_user_comment_content).post {

            val contentView=helper.getView<TextView>(R.id.reply_item_user_comment_content)

            val contentLineCount = contentView.lineCount//获取行数
            // Only text longer than five lines gets the toggle. A showContentType of 1 means the
            // user expanded it earlier, so it reopens expanded; any other value shows the first
            // five lines with an end ellipsis.
            if (contentLineCount > 5) {
                if (item.isShowContentType() == 1) {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Int.MAX_VALUE
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)//设置图标
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = null
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                } else {
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = TextUtils.TruncateAt.END
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)//设置图标
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                }
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
                helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Int.MAX_VALUE
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = null
                // Short text resets the flag to 0 so that no stale expanded state carries over.
                item.setShowContentType(0)
            }
        }

        //查看更多
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener {
            // The state is read from the label itself, where "查看更多" means the text is currently
            // collapsed. Each branch also stores 1 or 0 on the item, so the posted block above
            // restores the same state on the next bind.
            if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = Int.MAX_VALUE
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)//设置图标
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = null
                item.setShowContentType(1)
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                helper.getView<TextView>(R.id.reply_item_user_comment_content).maxLines = 5
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)//设置图标
                helper.getView<TextView>(R.id.reply_item_user_comment_content).ellipsize = TextUtils.TruncateAt.END
                item.setShowContentType(0)
            }
        }

        // The counts are bound as the item's strings; the click handlers below later parse these
        // same TextViews back to Int.
        helper.setText(R.id.tv_reply_item_digg_count, item.digg_count)
        helper.setText(R.id.tv_reply_item_oppos_num, item.oppos_num)
        helper.setText(R.id.tv_reply_item_coll_num, item.coll_num)
        helper.setText(R.id.tv_adapter_reply_item_num, item.reply_num)
        // setGone(id, false) hides the image toggle, so with no URL both the image and its toggle
        // disappear. With a URL the toggle is shown, and the image's own visibility is settled
        // further down.
        if (item.img_url.isNullOrEmpty()) {
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.GONE
            helper.setGone(R.id.adapter_user_comment_show_img, false)
        } else {
            helper.setGone(R.id.adapter_user_comment_show_img, true)
            Glide.with(mContext)
                    .load(item.img_url)
                    .apply(GlideHelp.defaultOptions())
                    .into(helper.getView(R.id.reply_item_user_comment_img))
        }

        //图片预览
        helper.getView<ImageView>(R.id.reply_item_user_comment_img).setOnClickListener {
            // Assumes the adapter's context is an Activity. The preview opens a single image,
            // built from the tapped view and this URL, at index 0 with dot indicators.
            GPreviewBuilder.from(mContext as Activity)
                    .setData(ConvertImgUtils.toImgList(it, item.img_url!!))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()//启动

        }
        //图片查看
        helper.getView<TextView>(R.id.adapter_user_comment_show_img).setOnClickListener {
            // Image visibility follows the toggle label, where "查看图片" means the image is currently
            // hidden.
            if (helper.getView<TextView>(R.id.adapter_user_comment_show_img).text == "查看图片") {
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).text = "收起图片"
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).setCompoundDrawables(null, null, upImg, null)//设置图标
                helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).text = "查看图片"
                helper.getView<TextView>(R.id.adapter_user_comment_show_img).setCompoundDrawables(null, null, downImg, null)//设置图标
                helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.GONE
            }
        }
        //布局参数
        val params = helper.itemView.layoutParams

        //查看更多回复
        if (SharedPreferencesCommentMoreUtil.getInstance().getValue(commentID, "-1").toString() == commentID) {
            //已点击查看更多，全部显示
            helper.itemView.visibility = View.VISIBLE
            // The stored value equals commentID only after the view-more bar was tapped for this
            // comment; otherwise the default "-1" is returned and the folding rules below apply.
            helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else {
            // Folding applies only when there are more than three replies. Positions 0 and 1 show
            // normally, the last position shows together with the view-more bar, and every row in
            // between is hidden. With five replies, positions 0, 1 and 4 are shown and 2 and 3
            // collapse, so three rows appear.
            if (itemCount > 3) {
                if (helper.adapterPosition < 2) {
                    //小于两条的数据显示正常
                    helper.itemView.visibility = View.VISIBLE//判断不看更多的时候
                    helper.getView<RelativeLayout>(R.id.view_more).visibility = View.GONE//判断不看更多的时候
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT
                } else if (helper.adapterPosition == itemCount - 1) {
                    //最后一条显示查看全部
                    helper.getView<RelativeLayout>(R.id.view_more).visibility = View.VISIBLE
                    helper.itemView.visibility = View.VISIBLE
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT
                } else {

                    // Hiding the row alone would still leave its space in the list, so its layout
                    // params are also shrunk to 0 by 0.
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
        // Assigning the params back makes the row request a new layout with the sizes chosen
        // above.
        helper.itemView.layoutParams = params


        // The flag persists in SharedPreferences under commentID, so the list stays unfolded for
        // this comment on all later binds. notifyDataSetChanged rebinds every row so each one
        // re-runs the check above.
        helper.getView<RelativeLayout>(R.id.view_more).setOnClickListener {
            //标记点击了查看更多
            SharedPreferencesCommentMoreUtil.getInstance().putValue(commentID, commentID)
            //修改属性，一定要调用这个方法，否则没有效果
            notifyDataSetChanged()
        }

        //判断显示评论的状态是否改变了
        if (item?.is_digg() == "1") {
            //已点赞，点击改为未点赞
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg), R.drawable.digged_icon)
        } else {
            //未点赞，点击改为已点赞
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg), R.drawable.default_dianzan)
        }

        // As with the like icon, the oppose and collect icons reflect the item's saved flags,
        // where "1" means set, and are applied through SkinManager.
        if (item?.is_oppos() == "1") {
            //已点踩，点击改为未点踩
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos), R.drawable.opposed_icon)
        } else {
            //未点踩，点击改为已点踩
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos), R.drawable.oppos_icon)
        }

        if (item?.is_coll() == "1") {
            //已收藏，点击改为未收藏
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll), R.drawable.colled_icon)
        } else {
            //未收藏，点击改为已收藏
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll), R.drawable.coll_icon)
        }

        // Runs after the image toggle has been set up. A row with an image shows it only when the
        // toggle label on this view currently reads "收起图片", a label left by earlier clicks, and
        // the URL is loaded again.
        if (item.img_url.isNullOrEmpty()) {
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility = View.GONE
        } else {
            helper.getView<ImageView>(R.id.reply_item_user_comment_img).visibility =
                    if (helper.getView<TextView>(R.id.adapter_user_comment_show_img).text == "收起图片") View.VISIBLE else View.GONE
            Glide.with(mContext)
                    .load(item.img_url)
                    .apply(GlideHelp.defaultOptions())
                    .into(helper.getView(R.id.reply_item_user_comment_img))
        }

        // These flags are captured by the click listeners below and change with each click. They
        // are reset from the item on every bind, and each click writes the new state back to the
        // item.
        var diggFlag = item?.is_digg() == "1"
        var opposFlag = item?.is_oppos() == "1"
        var collFlag = item?.is_coll() == "1"
        var diggCountFlag = item?.digg_count?.toInt()
        var opposCountFlag = item?.oppos_num?.toInt()
        var collCountFlag = item?.coll_num?.toInt()

        // Listeners are attached only when is_del is "0". Otherwise they are cleared, so a
        // recycled holder cannot keep handlers from a previously bound reply that was not deleted.
        if (item.is_del()=="0"){
            //点赞
            helper.getView<LinearLayout>(R.id.reply_item_digg_layout).setOnClickListener {
                // The current count is parsed from the displayed text, so a non-numeric value
                // throws NumberFormatException. For example, "12" becomes 13 when the like is
                // added and 11 when it is removed.
                val diggCount = helper.getView<TextView>(R.id.tv_reply_item_digg_count).text.trim().toString().toInt()
                diggFlag = if (diggFlag) {
                    //已点赞，点击改为未点赞
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg), R.drawable.default_dianzan)
                    helper.setText(R.id.tv_reply_item_digg_count, (diggCount - 1).toString())
                    false
                } else {
                    //未点赞，点击改为已点赞
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_digg), R.drawable.digged_icon)
                    helper.setText(R.id.tv_reply_item_digg_count, (diggCount + 1).toString())
                    // The explosion effect and the scale animation run only when a like is added.
                    explosionField.explode(helper.getView<TextView>(R.id.tv_reply_item_digg_count))
                    //放大动画
                    helper.getView<TextView>(R.id.tv_reply_item_digg_count).animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start()
                    true
                }
                // Writing the state back to the item keeps it when the row is rebound, since the
                // captured flags are rebuilt from the item on each bind.
                item.is_digg = if (diggFlag) "1" else "0"
                item.digg_count = helper.getView<TextView>(R.id.tv_reply_item_digg_count).text.toString()
                // Only comment_id is passed to the listener; the direction of the toggle is not.
                itemClickListener.onDiggClick(item?.comment_id)

            }
            //点踩
            helper.getView<LinearLayout>(R.id.reply_item_oppps_layout).setOnClickListener {
                // Follows the same pattern as the like handler, applied to the oppose count and
                // icon, without any animation.
                val diggCount = helper.getView<TextView>(R.id.tv_reply_item_oppos_num).text.trim().toString().toInt()
                opposFlag = if (opposFlag) {
                    //已点踩，点击改为未点踩
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos), R.drawable.oppos_icon)
                    helper.setText(R.id.tv_reply_item_oppos_num, (diggCount - 1).toString())
                    false
                } else {
                    //未点踩，点击改为已点踩
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_oppos), R.drawable.opposed_icon)
                    helper.setText(R.id.tv_reply_item_oppos_num, (diggCount + 1).toString())
                    true
                }
                item.is_oppos = if (opposFlag) "1" else "0"
                item.oppos_num = helper.getView<TextView>(R.id.tv_reply_item_oppos_num).text.toString()
                itemClickListener.onOpposClick(item?.comment_id)
            }
            //点击收藏
            helper.getView<LinearLayout>(R.id.reply_item_coll_layout).setOnClickListener {
                val diggCount = helper.getView<TextView>(R.id.tv_reply_item_coll_num).text.trim().toString().toInt()
                // A position is reported only when a collect is removed; adding a collect passes
                // -1 to onCollClick.
                var currentPosition = -1
                collFlag = if (collFlag) {
                    //已收藏，点击改为未收藏
                    currentPosition = helper.adapterPosition
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll), R.drawable.coll_icon)
                    helper.setText(R.id.tv_reply_item_coll_num, (diggCount - 1).toString())
                    false
                } else {
                    //未收藏，点击改为已收藏
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_reply_item_coll), R.drawable.colled_icon)
                    helper.setText(R.id.tv_reply_item_coll_num, (diggCount + 1).toString())
                    true
                }
                item.is_coll = if (collFlag) "1" else "0"
                item.coll_num = helper.getView<TextView>(R.id.tv_reply_item_coll_num).text.toString()
                itemClickListener.onCollClick(item?.comment_id, currentPosition)
            }
            //点回复
            helper.getView<LinearLayout>(R.id.reply_item_reply_layout).setOnClickListener {
                // With no replies yet, the reply dialog opens in place, with empty strings for the
                // image and the other unused fields. Otherwise the app routes to the reply
                // activity for this comment, passing user_id and comment_id.
                if (item?.reply_num == "0") {
                    itemClickListener.showReplyDialog(TempCommentData(
                            item.point_id,
                            item.comment_id,
                            item.to_user_id,
                            item.content,
                            "",
                            "",
                            "",
                            "",
                            item.user_id, item.nickname))
                } else {
                    ARouter.getInstance().build("/tiku/ExamPointReplyCommentActivity")
                            .withString("user_id", item?.user_id)
                            .withString("comment_id", item?.comment_id)
                            .navigation()
                }

            }
            // Tapping the content also opens the reply dialog, and unlike the reply button it
            // includes the item's image URL.
            helper.getView<TextView>(R.id.reply_item_user_comment_content).setOnClickListener {
                if (item != null) {
                    itemClickListener.showReplyDialog(TempCommentData(
                        item.point_id,
                        item.comment_id,
                        item.to_user_id,
                        item.content,
                        item.img_url,
                        "",
                        "",
                        "",
                        item.user_id, item.nickname))
                }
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
     * The click handlers read this property when they fire, so replacing the listener also affects
     * rows that are already bound.
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        this.itemClickListener = itemClickListener
    }
}
