/*
 * Binds each MyAnswerQuestionCommenItemtData to the adapter_comment layout of a RecyclerView,
 * filling in the avatar, nickname, location and time, content, counters, icon states, an optional
 * image and a nested list of replies. Long content is collapsed to five lines behind a toggle, and
 * the toggle's state is stored in item.isShowContentType so a rebind restores it. Clicks on like,
 * oppose and collect update the icon, the count and the item at once, then report to
 * itemClickListener. Reply and content taps open a reply dialog or navigate through ARouter. Only
 * items whose is_del() is "0" get these listeners, and all others have them cleared.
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
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.comment.MyAnswerQuestionCommenItemtData
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CircleImageView
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * The explosionField passed in drives the burst animation when a like is added, and the same
 * instance is handed to every nested reply adapter.
 */
class MyAnswerQuestionCommentAdapter(var explosionField: ExplosionField) : BaseQuickAdapter<MyAnswerQuestionCommenItemtData, BaseViewHolder>(R.layout.adapter_comment) {

    /**
     * Gets the like, oppose and collect callbacks and the reply-dialog requests. Calls made
     * through ?. are skipped while it is null, but the nested-reply branch of convert uses !!, so
     * it must be set before an item with replies is bound.
     */
    var itemClickListener: ModifyCommentListener? = null
    interface LookAnswerQuestionInfoClickListener {
        fun onLookAnswerQuestionClick(answerQuestionId: String)
    }
    var lookAnswerQuestionInfoClickListener: LookAnswerQuestionInfoClickListener? = null
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        this.itemClickListener = itemClickListener
    }
    /**
     * Stores the listener in lookAnswerQuestionInfoClickListener.
     */
    fun setLookCircleInfoListener(lookPointInfoListener: LookAnswerQuestionInfoClickListener) {
        lookAnswerQuestionInfoClickListener = lookPointInfoListener
    }

    /**
     * BaseQuickAdapter calls this for each visible position and reuses holders, so every
     * visibility, text, icon and listener is set in both branches of each condition. Otherwise a
     * recycled row would keep the previous item's state.
     */
    override fun convert(helper: BaseViewHolder, item: MyAnswerQuestionCommenItemtData) {
        // Dims the avatar to half opacity in night mode and restores full opacity otherwise, since
        // a recycled view may still carry the dimmed value.
        helper.setAlpha(R.id.adapter_user_icon,if (NightModeUtil.isNightMode()) 0.5f else 1.0f)
        Glide.with(mContext).load(item.avatar).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.adapter_user_icon))
        helper.setText(R.id.adapter_user_nick, item.nickname)
        // Joins the two values with two spaces, so a location "A" and a time "B" show as "A  B".
        helper.setText(R.id.adapter_location_and_time, item.location + "  " + item.ctime)
        helper.setText(R.id.adapter_user_comment_content, item.content)
        // Both arrows are loaded on every bind. They need explicit bounds because
        // setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing without them.
        val downImg = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        downImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        upImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        val contentView = helper.getView<TextView>(R.id.adapter_user_comment_content)
        // The line limit is reset to unlimited first, so the posted check measures the full text
        // and not a five-line cap left over from a previously bound item.
        helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
        // The check is posted to run after layout, when lineCount holds the real wrapped count.
        // Before the first layout, lineCount is 0.
        contentView.post {
        if (contentView.lineCount > 5) {
            // A value of 1 means expanded and any other value means collapsed. For example, an
            // eight-line comment with value 0 shows five lines ending in an ellipsis, with the
            // "查看更多" label and the down arrow.
            if (item.isShowContentType == 1) {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
            }
        } else {
            // Text of five lines or fewer needs no toggle.
            helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
            // The stored state is reset so the item is not treated as expanded later.
            item.isShowContentType = 0
        }
        }
        /**点击事件*/
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener(object : View.OnClickListener {
            // The new state is read from the label currently shown, not from the item. The label
            // "查看更多" means the text is collapsed, so this click expands it and stores 1; the other
            // label collapses the text and stores 0.
            override fun onClick(view: View) {
                item?.isShowContentType = if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") 1 else 0
                if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                } else {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
                }
            }
        })
        // The counts are written as the item's strings, unchanged.
        helper.setText(R.id.tv_adapter_digg_count, item.digg_count)
        helper.setText(R.id.tv_adapter_oppos_num, item.oppos_num)
        helper.setText(R.id.tv_adapter_coll_num, item.coll_num)
        helper.setText(R.id.tv_adapter_reply_num, item.reply_num)
        // Only the exact string "1" counts as liked. Any other value shows the default icon, and
        // the same rule holds for oppose and collect below.
        if (item.is_digg() == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.digged_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.default_dianzan)
        }
        if (item.is_oppos() == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
        }
        if (item.is_coll() == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.colled_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.coll_icon)
        }
        // Integer.parseInt throws NumberFormatException for a non-numeric count, so digg_count
        // must hold a decimal integer. The badge shows only above 300: "301" shows it and "300"
        // hides it.
        if (Integer.parseInt(item.digg_count) > 300) {
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.GONE
        }
        // A null or empty image URL hides the image view. Otherwise Glide loads it with the shared
        // default options.
        if (item.img_url == null || item.img_url!!.length == 0) {
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.GONE
        } else {
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.VISIBLE
            Glide.with(mContext).load(item.img_url).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.adapter_user_comment_img))
        }
        // The listener is attached even while the image is hidden, but a hidden view receives no
        // taps. Opening the preview casts mContext to Activity, so the adapter must be created
        // with an Activity context.
        helper.getView<ImageView>(R.id.adapter_user_comment_img).setOnClickListener {
            GPreviewBuilder.from(mContext as Activity)
                    .setData(ConvertImgUtils.toImgList(it, (item?.img_url!!)))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
        }
        // The label and the link to AnswerQuestionMeActivity are set for every item, deleted or
        // not, and pass only faq_content_id.
        helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看答疑"
        helper.getView<TextView>(R.id.adapter_user_comment_look_question).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/module_forum/AnswerQuestionMeActivity")
                        .withString("faq_content_id", item.faq_content_id)
                        .navigation()
            }
        })
        // A new nested adapter is built on every bind for an item with replies. comment_id is
        // dereferenced with !!, so a null comment_id throws here.
        if (item.replay.size > 0) {
            val replyAdapter = MyAnswerQuestionReplyCommentAdapter(explosionField,item.comment_id!!)
            val recyclerView = helper.getView<RecyclerView>(R.id.adapter_reply_recycle)
            recyclerView.visibility = View.VISIBLE
            /**设置线性布局管理器*/
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            /**设置适配器*/
            recyclerView.adapter = replyAdapter
            // The nested list is declared fixed-size, so changes to its contents do not trigger a
            // re-measure of the RecyclerView.
            recyclerView.setHasFixedSize(true)
            // The replies are passed to setNewData first and notifyDataSetChanged is then called,
            // so the nested list draws them at once.
            replyAdapter.setNewData(item.replay)
            replyAdapter.notifyDataSetChanged()
            /**comment项中的回复项item的点击事件处理*/
            replyAdapter.setOnItemClickListener(itemClickListener!!)
        } else {
            // With no replies, the nested list is hidden rather than emptied, so whatever a
            // recycled holder last showed there stays invisible.
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility = View.GONE
        }
        /** 是否已点赞*/
        var diggFlag: Boolean = item.is_digg().equals("1")
        /** 是否已反对*/
        var opposFlag: Boolean = item.is_oppos().equals("1")
        /** 是否已收藏*/
        var collFlag: Boolean = item.is_coll().equals("1")

        // 点赞数
        var diggCount: Int = Integer.parseInt(item.digg_count)
        // 反对数
        var opposCount: Int = Integer.parseInt(item.oppos_num)
        // 收藏数
        var collCount: Int = Integer.parseInt(item.coll_num)
        // The interactive listeners are attached only when is_del() equals "0". Otherwise the else
        // branch detaches them, because a recycled holder would still carry the previous item's
        // listeners.
        if (item.is_del().equals("0")) {
            //点赞监听
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener(object : View.OnClickListener {
                // Each tap flips the captured diggFlag and moves diggCount by one before the UI
                // and the item are updated.
                override fun onClick(view: View) {

                    // The flag and count are local copies taken at bind time and captured by this
                    // listener, which writes them back to the item, so a rebind shows the current
                    // values. For example, 12 unliked becomes 13 after one click and 12 after a
                    // second.
                    if (diggFlag) {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.default_dianzan)
                        diggFlag = false
                        diggCount--


                    } else {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.digged_icon)
                        diggFlag = true
                        diggCount++


                        //爆炸效果
                        explosionField.explode(helper.getView<TextView>(R.id.tv_adapter_digg_count));

                        //放大效果
                        helper.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1.0f)
                        helper.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleY(1.0f)
                        helper.getView<TextView>(R.id.tv_adapter_digg_count).animate().alpha(1.0f)
                                .start();
                    }
                    helper.setText(R.id.tv_adapter_digg_count, "" + diggCount)
                    item.is_digg = if (diggFlag) "1" else "0"
                    item.digg_count = diggCount.toString()
                    // The icon, count and item are already updated when the listener is told, and
                    // this adapter does not undo them whatever the listener does with the comment
                    // id.
                    itemClickListener?.onDiggClick(item?.comment_id)
                }
            })
            //反对监听
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener(object : View.OnClickListener {
                // Toggles the oppose state the same way, using the opposFlag and opposCount
                // captured at bind time.
                override fun onClick(view: View) {
                    if (opposFlag) {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
                        opposFlag = false
                        opposCount--
                    } else {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
                        opposFlag = true
                        // Same toggle as the like button: the count moves by one per click and is
                        // written back to the item with the flag.
                        opposCount++
                    }
                    // The new count is shown and then stored back as a string with its flag, so a
                    // rebind reads the value after the tap.
                    helper.setText(R.id.tv_adapter_oppos_num, "" + opposCount)
                    item.is_oppos = if (opposFlag) "1" else "0"
                    item.oppos_num = opposCount.toString()
                    itemClickListener?.onOpposClick(item?.comment_id)
                }
            })
            //收藏
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener(object : View.OnClickListener {
                // The collect toggle follows the same pattern as the like and oppose toggles.
                override fun onClick(view: View) {
                    if (collFlag) {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.coll_icon)
                        collFlag = false
                        collCount--
                    } else {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.colled_icon)
                        collFlag = true
                        collCount++
                    }
                    helper.setText(R.id.tv_adapter_coll_num, "" + collCount)
                    item.is_coll = if (collFlag) "1" else "0"
                    item.coll_num = collCount.toString()
                    // Unlike like and oppose, the collect callback also gets the holder's current
                    // adapter position.
                    itemClickListener?.onCollClick(item?.comment_id, helper.adapterPosition)
                }
            })
            /** 回复点击事件*/
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // With no replies yet, the tap asks the listener to show a reply dialog. Any
                    // other count opens CommentAnswerQuestionActivity with the comment and
                    // question ids.
                    if (item?.reply_num == "0") {
                        // The TempCommentData arguments are positional. A missing image is passed
                        // as "", and the three "" arguments before user_id and nickname are passed
                        // empty on purpose.
                        itemClickListener?.showReplyDialog(TempCommentData(item?.faq_content_id, item?.comment_id, item?.to_user_id,
                                item?.content,
                                if (item?.img_url != null && item?.img_url!!.length != 0) item?.img_url!! else "",
                                "", "", "", item!!.user_id, item!!.nickname))
                    } else{
                        ARouter.getInstance().build("/module_forum/CommentAnswerQuestionActivity")
                                .withString("comment_id", item.comment_id)
                                .withString("faq_content_id", item.faq_content_id)
                                .navigation()
                    }
                }
            })
            //item点击回复
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Tapping the content always asks for the reply dialog, whatever the reply
                    // count, and builds it with the same arguments as the reply button.
                    itemClickListener?.showReplyDialog(TempCommentData(item?.faq_content_id, item?.comment_id, item?.to_user_id,
                            item?.content,if (item?.img_url != null && item?.img_url!!.length != 0) item?.img_url!! else "",
                            "", "", "", item!!.user_id, item!!.nickname))
                }
            })/**  是否显示查看全部  */

            // The toggle's visibility is set here from the current line count; the posted check
            // above sets it again once the text is laid out.
            var view = helper.getView<TextView>(R.id.adapter_user_comment_content)
            if (view.lineCount > 5) {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
            }
            /**  进入个人主页  */
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The item's location is sent under the key colleges_name. is_official() is
                    // sent as a string alongside the profile fields.
                    ARouter.getInstance().build("/my/UserHomePageActivity")
                            .withString("avatar", item.avatar)
                            .withString("nickname", item.nickname)
                            .withString("colleges_name", item.location)
                            .withString("postgraduate_name", item.postgraduate_name)
                            .withString("user_id", item.user_id)
                            .withString("is_official", item.is_official())
                            .navigation()
                }
            })
        } else {
            // Clearing the six listeners makes a deleted item's buttons, content and avatar ignore
            // taps. The image preview and the question link set earlier stay active.
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener(null)
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener(null)
        }
    }
}
