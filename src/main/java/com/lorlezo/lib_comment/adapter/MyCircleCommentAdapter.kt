/*
 * Binds each CircleCommentBean to an adapter_comment row, showing the optional comment image, a
 * hot marker, the avatar, name, place and time, the text, and like and oppose counts with a link
 * to the original post. The content text is measured after layout. When it runs longer than five
 * lines it is collapsed behind a toggle, and isShowContentType on the item remembers whether the
 * user expanded it, so a rebind restores that choice. Like and oppose taps update the icons, the
 * counts and the item's fields, then pass comment_id to the ModifyCommentListener. The post link
 * passes circle_id to LookCircleInfoListener.
 */
package com.lorlezo.lib_comment.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * explosionField plays the burst on the like count when a comment is liked.
 */
class MyCircleCommentAdapter(var explosionField: ExplosionField) : BaseQuickAdapter<CircleCommentBean, BaseViewHolder>(R.layout.adapter_comment) {

    /**
     * Receives comment_id after a like or oppose tap has already changed the row and the item;
     * when null, taps still change the local state.
     */
    var itemClickListener: ModifyCommentListener? = null

    /**
     * Receives circle_id when the 查看原帖 link is tapped.
     */
    var lookCircleInfoClickListener: LookCircleInfoListener? = null

    /**
     * Rows are recycled, so every visibility, text, icon and listener is set on each bind rather
     * than left over from an earlier item.
     */
    override fun convert(helper: BaseViewHolder, item: CircleCommentBean?) {
        // The collect and reply sections stay hidden for every row of this adapter.
        helper.getView<LinearLayout>(R.id.adapter_coll_layout).visibility = View.GONE
        helper.getView<LinearLayout>(R.id.adapter_reply_layout).visibility = View.GONE
        //判断是否有评论图片
        if (item?.img_url.isNullOrEmpty()) {
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.GONE
        } else {
            // An item with img_url gets the image loaded and shown; a null or empty URL hides the
            // view.
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.VISIBLE
            Glide.with(mContext).load(item?.img_url).apply(GlideHelp.defaultOptions())
                    .into(helper.getView(R.id.adapter_user_comment_img))
        }
        // 评论图片浏览大图
        helper.getView<ImageView>(R.id.adapter_user_comment_img).setOnClickListener {
            // The handler reads img_url at tap time and opens a dot-indicator preview at index 0,
            // with a list built from the tapped view.
            GPreviewBuilder.from(mContext as Activity).setData(ConvertImgUtils.toImgList(it, item?.img_url!!)).setCurrentIndex(0).setType(GPreviewBuilder.IndicatorType.Dot).start()
        }
        //设置上热门视图
        if (item?.digg_count!!.toInt() > 300) {
            // The marker shows only when digg_count parses above 300: "301" shows it and "300"
            // hides it.
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.GONE
        }
        //头像
        Glide.with(mContext).load(item?.avatar).apply(GlideHelp.defaultOptions())
                .into(helper.getView(R.id.adapter_user_icon))
        //名称
        helper.setText(R.id.adapter_user_nick, item?.nickname)
        //来自 时间
        helper.setText(R.id.adapter_location_and_time, "${item?.location}  ${item?.publish_time}")
        //评论内容
        helper.setText(R.id.adapter_user_comment_content, item?.content)
        // Arrow drawables for the toggle label. setCompoundDrawables draws with the bounds it is
        // given, so bounds are set first.
        val downImg = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        downImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        upImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        // Removes any five-line cap left by a previous row, so the measurement below counts the
        // full text.
        helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
        // lineCount is only valid after layout, hence the post. For example, seven lines show the
        // toggle and four lines hide it.
        helper.getView<TextView>(R.id.adapter_user_comment_content).post {
            if (helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount > 5) {
                // 1 means the user expanded this comment earlier, so it opens expanded with the 收起
                // label and the up arrow.
                if (item?.isShowContentType == 1) {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Integer.MAX_VALUE
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                } else {
                    // Default state for long text: five lines with an end ellipsis and the 查看更多
                    // label with the down arrow.
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
                }
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
                // Short text needs no toggle, so the expanded mark is cleared.
                item?.isShowContentType = 0
            }
        }

        //查看更多
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener {
            // A tap that expands marks the item as opened; a tap that collapses clears the mark.
            item?.isShowContentType = if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") 1 else 0
            // The label text itself holds the state. The strings set above and compared here must
            // stay identical, or the toggle stops switching.
            if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Integer.MAX_VALUE
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
            }
        }

        //点赞
        if (item?.is_digg == "1") {
            // SkinManager sets the icon so it follows the active skin.
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.digged_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.default_dianzan)
        }
        if (item?.is_oppos == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
        }

        // Counts are shown as the stored strings. The taps below parse them to Int and write them
        // back as strings.
        helper.getView<TextView>(R.id.tv_adapter_digg_count).text = item?.digg_count
        helper.getView<TextView>(R.id.tv_adapter_oppos_num).text = item?.oppos_num
        // These locals are captured by the click handlers below; taps change them, the shown text
        // and item, so a rebind shows the current state.
        var digg_num = Integer.parseInt(item?.digg_count!!)
        // These are parsed with parseInt, so a non-numeric count fails during binding.
        var oppos_num = Integer.parseInt(item?.oppos_num!!)
        var isDigg = item?.is_digg == "1"
        var isOppos = item?.is_oppos == "1"
        helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看原帖"
        // Only is_del "0" enables like and oppose. Otherwise both listeners are cleared so a
        // recycled view cannot keep another row's handlers.
        if (item?.is_del == "0") {
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener {
                // Toggles the like: a liked comment with 12 becomes unliked with 11, and a second
                // tap restores 12 and plays the explosion.
                if (isDigg) {
                    isDigg = !isDigg
                    digg_num -= 1
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.default_dianzan)
                } else {
                    isDigg = !isDigg
                    digg_num += 1
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.digged_icon)
                    // After exploding the count view, this animates its scale and alpha back to 1.
                    explosionField.explode(helper.getView(R.id.tv_adapter_digg_count))
                    helper.getView<TextView>(R.id.tv_adapter_digg_count).animate()
                            .scaleX(1f).scaleY(1f).alpha(1f).start()
                }
                helper.getView<TextView>(R.id.tv_adapter_digg_count).text = "$digg_num"
                // Writes the new state to the item so a later rebind shows it instead of the
                // original values.
                item?.is_digg = if (isDigg) "1" else "0"
                item?.digg_count = "$digg_num"
                itemClickListener?.onDiggClick(item?.comment_id!!)
            }
            // Oppose toggles like the like button, without animation. The two are independent, so
            // liking does not clear an oppose.
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener {
                if (isOppos) {
                    isOppos = !isOppos
                    oppos_num -= 1
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
                } else {
                    isOppos = !isOppos
                    oppos_num += 1
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
                }
                helper.getView<TextView>(R.id.tv_adapter_oppos_num).text = "$oppos_num"
                item?.is_oppos = if (isOppos) "1" else "0"
                item?.oppos_num = "$oppos_num"
                itemClickListener?.onOpposClick(item?.comment_id!!)
            }

        } else {
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener(null)
        }
        // The original-post link is wired for every row, deleted or not.
        helper.getView<TextView>(R.id.adapter_user_comment_look_question).setOnClickListener {
            lookCircleInfoClickListener?.onLookCircleClick(item?.circle_id!!)
        }
    }

    /**
     * 监听
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        // Replaces any earlier ModifyCommentListener; it is read at tap time, so it applies to
        // rows already bound.
        this.itemClickListener = itemClickListener
    }

    fun setLookCircleInfoListener(lookPointInfoListener: LookCircleInfoListener) {
        // Stored the same way and read at tap time.
        this.lookCircleInfoClickListener = lookPointInfoListener
    }
    interface LookCircleInfoListener {
        /**
         * Receives the item's circle_id.
         */
        fun onLookCircleClick(pointId: String)
    }
}
