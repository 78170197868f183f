/*
 * Binds a sectioned list of comments: header rows only get a title, and content rows show the
 * author, the text with a five-line collapse toggle, an optional image, counters, a badge and any
 * nested replies. Taps on a comment whose is_del is "0" update the view and the bean at once, then
 * report to the ModifyCommentListener. Rows with any other is_del have their listeners cleared.
 * The ExplosionField passed in is handed to every nested reply adapter. itemClickListener must be
 * set before any comment with replies is bound, since it is passed on with !!.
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
import com.lorlezo.lib_model.bean.comment.ExamPointHotAndNewComment
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CircleImageView
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * Header rows use adapter_comment_header and content rows use adapter_comment; the list starts
 * empty and is filled through the base adapter's data methods.
 */
class ExamPointCommentAdapter(var explosionField: ExplosionField) : BaseSectionQuickAdapter<ExamPointHotAndNewComment, BaseViewHolder>(R.layout.adapter_comment, R.layout.adapter_comment_header, arrayListOf()) {

    /**
     * Receives digg, oppos, coll and reply events; each nested reply adapter gets this same
     * listener.
     */
    var itemClickListener: ModifyCommentListener? = null

    /**
     * Header rows only show the section title, and a null item leaves the text empty.
     */
    override fun convertHead(helper: BaseViewHolder?, item: ExamPointHotAndNewComment?) {
        helper?.setText(R.id.tv_header, item?.header)
    }

    /**
     * Runs for every bind of a recycled row, so every view state and listener is set again here
     * rather than relied on from an earlier bind.
     */
    override fun convert(helper: BaseViewHolder, item: ExamPointHotAndNewComment?) {
        val bean = item?.t
        val isNightMode = NightModeUtil.isNightMode()
        // In night mode the avatar is dimmed to half opacity; otherwise it is restored to full,
        // because a recycled view may carry the dimmed value.
        helper.setAlpha(R.id.adapter_user_icon, if (isNightMode) 0.5f else 1.0f)
        Glide.with(mContext)
                .load(bean?.avatar)
                .apply(GlideHelp.defaultOptions())
                .into(helper.getView(R.id.adapter_user_icon))
        helper.setText(R.id.adapter_user_nick, bean?.nickname)
        helper.setText(R.id.adapter_location_and_time, bean?.location + "  " + bean?.publish_time)
        // setGone shows the official icon only when is_official is exactly "1" and hides it for
        // any other value, including null.
        helper.setGone(R.id.official_icon, "1" == bean?.is_official)
        helper.setText(R.id.adapter_user_comment_content, bean?.content)
        val downImg = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        // setCompoundDrawables draws with the bounds set here, not with the drawable's own size.
        downImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)//必须设置图片大小，否则不显示
        upImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        // Clearing the line limit before measuring lets lineCount reflect the full text rather
        // than a limit of 5 left over from a row bound earlier.
        helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
        helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
        // lineCount is only valid after layout, so the check is posted to run once the TextView
        // has been laid out.
        helper.getView<TextView>(R.id.adapter_user_comment_content).post {
            // For example, an eight-line comment whose isShowContentType is 0 is cut to 5 lines
            // with an end ellipsis, and the toggle shows the collapsed label with the down arrow.
            if (helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount > 5) {
                // isShowContentType lives on the bean, so an expanded comment stays expanded when
                // its row is rebound after scrolling.
                if (bean?.isShowContentType == 1) {//全文状态
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                } else {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                }
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
                // Short comments have nothing to expand, so the flag is reset and the toggle is
                // hidden.
                bean?.isShowContentType = 0
            }
        }
        // The toggle decides its direction from the label currently shown, not from the flag. The
        // flag ends at 1 after expanding and at 0 after collapsing.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener {
            bean?.isShowContentType = 1
            if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
            } else {
                bean?.isShowContentType = 0
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
            }
        }
        // The counters are strings on the bean and are shown exactly as received.
        helper.setText(R.id.tv_adapter_digg_count, bean?.digg_count)
        helper.setText(R.id.tv_adapter_oppos_num, bean?.oppos_num)
        helper.setText(R.id.tv_adapter_coll_num, bean?.coll_num)
        helper.setText(R.id.tv_adapter_reply_num, bean?.reply_num)
        // Both a null and an empty img_url hide the image view.
        if (bean?.img_url.isNullOrEmpty()) {
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.GONE
        } else {
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.VISIBLE
            Glide.with(mContext)
                    .load(bean?.img_url)
                    .apply(GlideHelp.defaultOptions())
                    .into(helper.getView(R.id.adapter_user_comment_img))
        }
        // A hidden image view gets no clicks, so the !! on img_url is only reached when an image
        // URL is present. The cast requires mContext to be an Activity.
        helper.getView<ImageView>(R.id.adapter_user_comment_img).setOnClickListener {
            GPreviewBuilder
                    .from(mContext as Activity)
                    .setData(ConvertImgUtils.toImgList(it, bean?.img_url!!))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()//启动
        }
        // Each state icon is picked from its "1" flag, and any other value, including null, shows
        // the unset icon.
        if (bean?.is_digg == "1") {
            SkinManager.get().setImageDrawable(helper.getView<View>(R.id.iv_adapter_digg), R.drawable.digged_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView<View>(R.id.iv_adapter_digg), R.drawable.default_dianzan)
        }
        if (bean?.is_oppos == "1") {
            SkinManager.get().setImageDrawable(helper.getView<View>(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView<View>(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
        }
        if (bean?.is_coll == "1") {
            SkinManager.get().setImageDrawable(helper.getView<View>(R.id.iv_adapter_coll), R.drawable.colled_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView<View>(R.id.iv_adapter_coll), R.drawable.coll_icon)
        }
        // The look-question link is always hidden, and its listener further down does nothing.
        helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.GONE
        // A new reply adapter is built on every bind. comment_id must be non-null here because of
        // the !! that follows.
        if (bean?.replay.isNullOrEmpty()) {
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility = View.GONE
        } else {
            val mReplyAdapter = ExamPointReplyCommentAdapter(explosionField, bean?.comment_id!!)
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).apply {
                visibility = View.VISIBLE
                layoutManager = LinearLayoutManager(mContext)
                adapter = mReplyAdapter
                setHasFixedSize(true)
                mReplyAdapter.setNewData(bean?.replay)
                mReplyAdapter.notifyDataSetChanged()
                mReplyAdapter.setOnItemClickListener(itemClickListener!!)

            }
        }
        // The badge appears only above 300, so "301" shows it and "300" hides it. digg_count must
        // parse as an integer.
        if (bean?.digg_count?.toInt()!! > 300) {
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.GONE
        }
        // These locals are captured by the click listeners below. Each toggle writes the new flag
        // and count back to bean, so the next bind shows the current values.
        var isDigg = bean!!.is_digg == "1"
        // Each counter must be a decimal integer string; toInt throws NumberFormatException
        // otherwise.
        var isOppos = bean.is_oppos == "1"
        var isColl = bean.is_coll == "1"

        var numDigg = bean.digg_count.toInt()
        var numOppos = bean.oppos_num.toInt()
        var numColl = bean.coll_num.toInt()
        val is_del = bean.is_del
        // Only rows with is_del "0" get listeners; the else branch clears them so a recycled view
        // keeps no handler from an earlier comment.
        if ("0" == is_del) {
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener {
                // is_del is read again at tap time, so a comment marked deleted after binding
                // ignores taps.
                if (bean.is_del == "0") {
                    val commentId = bean.comment_id
                    // Worked example: is_digg "0" and digg_count "12". A tap shows the digged
                    // icon, runs the explosion on the count, sets the text to 13, writes "1" and
                    // "13" to the bean, then calls onDiggClick. A second tap reverses this back to
                    // 12.
                    if (isDigg) {
                        SkinManager.get().setImageDrawable(helper.getView<View>(R.id.iv_adapter_digg), R.drawable.default_dianzan)
                        numDigg--
                        isDigg = false
                    } else {
                        SkinManager.get().setImageDrawable(helper.getView<View>(R.id.iv_adapter_digg), R.drawable.digged_icon)
                        numDigg++
                        isDigg = true
                        explosionField.explode(helper.getView(R.id.tv_adapter_digg_count))
                        // After explode, the count view's scale and alpha are animated back to 1.
                        helper.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1f).scaleY(1f).alpha(1f).start()
                    }
                    helper.setText(R.id.tv_adapter_digg_count, numDigg.toString())
                    bean.is_digg = if (isDigg) "1" else "0"
                    bean.digg_count = numDigg.toString()
                    itemClickListener?.onDiggClick(commentId)
                }
            }
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener {
                if (bean.is_del == "0") {
                    val commentId = bean.comment_id
                    // The oppose toggle follows the same local-then-listener order as digg, but
                    // without the explosion effect.
                    if (isOppos) {
                        SkinManager.get().setImageDrawable(helper.getView<View>(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
                        numOppos--
                        isOppos = false
                    } else {
                        SkinManager.get().setImageDrawable(helper.getView<View>(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
                        numOppos++
                        isOppos = true
                    }
                    helper.setText(R.id.tv_adapter_oppos_num, numOppos.toString())
                    bean.is_oppos = if (isOppos) "1" else "0"
                    bean.oppos_num = numOppos.toString()
                    itemClickListener?.onOpposClick(commentId)
                }
            }
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener {
                if (bean.is_del == "0") {
                    val commentId = bean.comment_id
                    // The position stays -1 when collecting. When uncollecting it becomes the
                    // row's adapter position, so onCollClick can tell the two cases apart.
                    var smallPosition = -1//取消收藏时所在的位置
                    if (isColl) {
                        SkinManager.get().setImageDrawable(helper.getView<View>(R.id.iv_adapter_coll), R.drawable.coll_icon)
                        numColl--
                        isColl = false
                        smallPosition = helper.adapterPosition//取消收藏时所在的位置
                    } else {
                        SkinManager.get().setImageDrawable(helper.getView<View>(R.id.iv_adapter_coll), R.drawable.colled_icon)
                        numColl++
                        isColl = true
                    }
                    helper.setText(R.id.tv_adapter_coll_num, numColl.toString())
                    bean.is_coll = if (isColl) "1" else "0"
                    bean.coll_num = numColl.toString()
                    itemClickListener?.onCollClick(commentId, smallPosition)
                }
            }
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener {
                if (bean.is_del == "0") {
                    // A comment with no replies opens the reply dialog directly. Any other
                    // reply_num, even an unparsed one, opens the reply activity for this comment
                    // and user.
                    if (bean.reply_num == "0") {
                        itemClickListener?.showReplyDialog(TempCommentData(bean.point_id, bean.comment_id, bean.to_user_id, bean.content, bean.img_url, "", "", "", bean.user_id, bean.nickname))
                    } else {
                        ARouter.getInstance().build("/tiku/ExamPointReplyCommentActivity")
                                .withString("user_id", bean.user_id)
                                .withString("comment_id", bean.comment_id)
                                .navigation()
                    }
                }
            }
            // Tapping the comment text always opens the reply dialog with the same data as the
            // reply button, whatever the reply count.
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener {
                if (bean.is_del == "0") {
                    itemClickListener?.showReplyDialog(TempCommentData(bean.point_id, bean.comment_id, bean.to_user_id, bean.content, bean.img_url, "", "", "", bean.user_id, bean.nickname))
                }
            }
            helper.getView<TextView>(R.id.adapter_user_comment_look_question).setOnClickListener {
            }
            // Opens the author's home page. The location field is passed under the colleges_name
            // key.
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener {
                ARouter.getInstance().build("/my/UserHomePageActivity")
                        .withString("avatar", bean.avatar)
                        .withString("nickname", bean.nickname)
                        .withString("colleges_name", bean.location)
                        .withString("postgraduate_name", bean.postgraduate_name)
                        .withString("user_id", bean.user_id)
                        .withString("is_official", bean.is_official)
                        .navigation()
            }
        } else {
            // Deleted comments get no taps, so every listener set in the other branch is removed
            // here.
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener(null)
            helper.getView<TextView>(R.id.adapter_user_comment_look_question).setOnClickListener(null)
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener(null)
        }

    }

    /**
     * Does the same as assigning itemClickListener directly, but cannot set it to null.
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        this.itemClickListener = itemClickListener
    }
}
