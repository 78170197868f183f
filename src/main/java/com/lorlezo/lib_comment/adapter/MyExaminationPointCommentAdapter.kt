/*
 * Binds one row of a list of exam-point comments: avatar, nickname, text, optional image,
 * like/oppose/collect counts and nested replies. When fromType is 2, the row also shows the exam
 * point's question, rebuilt from a title with "%s" gaps and "||"-separated answers. Per-row UI
 * state lives on the item itself (isShowContentType for the text fold, isShowType for the question
 * fold, the is_digg/is_oppos/is_coll flags and their counts), so clicks write back to the item and
 * a recycled holder is redrawn from it on the next convert. User actions leave through
 * ModifyCommentListener, LookPointInfoListener or ARouter routes, and itemClickListener must be
 * set before any item with replies is bound. Items whose is_del is not "0" get no click handlers.
 */
package com.lorlezo.lib_comment.adapter

import android.app.Activity
import android.text.TextUtils
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.comment.ExaminationPoinCommentItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_tiku.adapter.MyExaminationReplyCommentItemAdapter
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * fromType decides whether the question section is shown, only for the value 2. explosionField is
 * used for the like animation and is handed to every nested reply adapter.
 */
class MyExaminationPointCommentAdapter(private var fromType:Int,var explosionField: ExplosionField): BaseQuickAdapter<ExaminationPoinCommentItemBean, BaseViewHolder>(R.layout.adapter_comment) {

    /**
     * Receives like, oppose, collect and reply-dialog events. It is also passed with !! to every
     * nested reply adapter, so it needs a value before rows with replies are bound.
     */
    var itemClickListener: ModifyCommentListener? = null
    /**
     * Notified with point_id when the rendered question text is tapped; it may stay null, in which
     * case the tap does nothing.
     */
    var lookPointinfoListener:LookPointInfoListener? =null
    /**
     * Runs on every bind, including rebinding a recycled holder, so each view property set in one
     * branch is set again in the other branch.
     */
    override fun convert(helper: BaseViewHolder, item: ExaminationPoinCommentItemBean) {
        // Halves avatar opacity in night mode and restores it otherwise, since the holder may
        // still carry a previous item's alpha.
        helper.setAlpha(R.id.adapter_user_icon, if (NightModeUtil.isNightMode()) 0.5F else 1F)
        Glide.with(mContext)
                .load(item!!.avatar)
                .apply(GlideHelp.defaultOptions())
                .into(helper.getView(R.id.adapter_user_icon))
        helper.setText(R.id.adapter_user_nick, item!!.nickname)
        helper.setText(R.id.adapter_location_and_time,item!!.location + "  " + item!!.publish_time)
        helper.setText(R.id.adapter_user_comment_content, item!!.content)

        val downImg = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)

        // setCompoundDrawables draws a drawable with its own bounds, so bounds must be set here or
        // the arrow would have zero size.
        downImg!!.setBounds(0, 0, downImg!!.minimumWidth, downImg!!.minimumHeight)
        upImg!!.setBounds(0, 0, downImg!!.minimumWidth, downImg!!.minimumHeight)
        // Lifts the line limit before layout so that lineCount reflects the full text; the posted
        // block then decides whether to fold.
        helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
        helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
        // lineCount is only meaningful after the TextView has been laid out, so the check is
        // posted to run after layout. Example: 8 lines with isShowContentType 0 folds to 5 lines
        // and shows "查看更多" with the down arrow; 3 lines hides the toggle.
        helper.getView<TextView>(R.id.adapter_user_comment_content).post {
            if (helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount > 5) {
                //判断是否展开
                if (item!!.isShowContentType == 1) {
                    //展开
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    helper.setText(R.id.adapter_user_comment_content_look, "收起")
                    helper.getView<TextView>(R.id.adapter_user_comment_content).setMaxLines(Integer.MAX_VALUE)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                } else {
                    //收起
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content).setMaxLines(5)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                    helper.setText(R.id.adapter_user_comment_content_look, "查看更多")
                }
            } else {
                helper.setGone(R.id.adapter_user_comment_content_look, false)
                // Resets the fold flag so a short comment never keeps an expanded state from an
                // earlier bind.
                item!!.isShowContentType = 0
            }
        }
        // setGone(id, true) makes the view visible and false makes it gone, so the badge shows
        // only when is_official is "1".
        helper.setGone(R.id.official_icon, "1" == item!!.is_official)
        if(item!!.img_url.isNullOrEmpty()){
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.GONE
        }else{
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.VISIBLE
            Glide.with(mContext)
                    .load(item!!.img_url)
                    .apply(GlideHelp.defaultOptions())
                    .into(helper.getView(R.id.adapter_user_comment_img))
        }
        // Opens the image previewer at index 0 on the list built from the tapped view and img_url.
        // The mContext cast requires the adapter's context to be an Activity.
        helper.getView<ImageView>(R.id.adapter_user_comment_img).setOnClickListener {
            GPreviewBuilder.from(mContext as Activity)
                    .setData(ConvertImgUtils.toImgList(it, item?.img_url!!))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
        }


        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener {
            // The new state is read off the current label: "查看更多" means the text is collapsed, so
            // the tap expands it and records 1, and any other label collapses it and records 0.
            // The stored flag lets the posted check restore the same state on rebind.
            item!!.isShowContentType = if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") 1 else 0
            if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_content).setMaxLines(Integer.MAX_VALUE);
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).setMaxLines(5);
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END;
            }
        }
        // Counts are set as strings here but parsed with toInt further down, so they must be
        // integer strings or the bind throws NumberFormatException.
        helper.setText(R.id.tv_adapter_digg_count, item!!.digg_count)
        helper.setText(R.id.tv_adapter_oppos_num, item!!.oppos_num)
        helper.setText(R.id.tv_adapter_coll_num, item!!.coll_num)
        helper.setText(R.id.tv_adapter_reply_num, item!!.reply_num)

        // Icons go through SkinManager so they follow the active skin; each icon depends only on
        // whether its flag equals "1".
        if (item!!.is_digg == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.digged_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.default_dianzan)
        }
        if (item!!.is_oppos == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
        }
        if (item!!.is_coll == "1") {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.colled_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.coll_icon)
        }



        // The badge appears strictly above 300 likes: "301" shows it and "300" hides it.
        if(item!!.digg_count.toInt() > 300){
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.VISIBLE
        }else{
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.GONE
        }

        /*
        问题库的 考点
         */
        LogUtils.d(" 必备考点 的from type-------->${fromType}")
        // Only fromType 2 shows the question toggle, with isShowType 1 meaning expanded and any
        // other value collapsed.
        if(fromType == 2){
            if(item!!.isShowType == 1){
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.VISIBLE
                //展开
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "收起"
                helper.getView<TextView>(R.id.adapter_exam_point_info_tv).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, upImg, null)

            }else{
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_exam_point_info_tv).visibility = View.GONE
                //收起
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看原题"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, downImg, null)
            }
            //先获取new title
            val titleParts = item!!.point_info!!.new_title.split("%s")
            val point_info_tv_str = StringBuffer()

            //替换空
            val answer_list = item!!.point_info!!.new_answer.split("||")
            LogUtils.d("title length --->" + titleParts!!.size+"  , "+answer_list!!.size +item!!.point_info!!.point_id)
            for (i in 0 until minOf(answer_list!!.size, titleParts!!.size - 1)) {
                point_info_tv_str.append(titleParts!![i])
                point_info_tv_str.append(answer_list!![i])
            }

            // Appends the text after the last gap, which the loop never reaches because it stops
            // at the answer count or the gap count, whichever is smaller.
            point_info_tv_str.append(titleParts[titleParts!!.size - 1])
            // Html.fromHtml lets any markup inside the title or answers render as styled text.
            helper.getView<TextView>(R.id.adapter_exam_point_info_tv).text =  Html.fromHtml(point_info_tv_str.toString())


        }else{
            // Any other fromType hides the section and resets the flag, so a recycled holder never
            // shows a stale expanded question.
            helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.GONE
            helper.getView<TextView>(R.id.adapter_exam_point_info_tv).visibility = View.GONE
            //收起
            helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看原题"
            helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, downImg, null)
            item!!.isShowType = 0
        }

        // Tapping the shown question text forwards the item's point_id to lookPointinfoListener.
        helper.getView<TextView>(R.id.adapter_exam_point_info_tv).setOnClickListener(View.OnClickListener {
            lookPointinfoListener?.onLookPointClick(item!!.point_id)
        })

        //展开收起问题
        helper.getView<TextView>(R.id.adapter_user_comment_look_question).setOnClickListener(View.OnClickListener {
            // Uses the same label-driven toggle as the content fold, with "查看原题" marking the
            // collapsed state.
            item!!.isShowType = if (helper.getView<TextView>(R.id.adapter_user_comment_look_question).text == "查看原题") 1 else 0
            if (helper.getView<TextView>(R.id.adapter_user_comment_look_question).text =="查看原题") {
                //展开
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, upImg, null)
                //显示考点
                val point_info_tv_str = StringBuffer()
                                .append(item!!.point_info!!.s_num).append(".")
                if(item!!.point_info!!.new_title.contains("%s")) {
                    //先获取new title
                    val new_title_str = item!!.point_info!!.new_title.split("%s")
                    val new_answer_str = item!!.point_info!!.new_answer.split("||")
                    // Each answer is wrapped in underline and strong tags, so "x" renders bold and
                    // underlined after Html.fromHtml. The title piece at the same index goes
                    // before it, and the last piece is appended after the loop.
                    for (j in new_answer_str!!.indices) {
                        val ans_tv = StringBuffer()
                                .append("<font font-weight:'bold' border-bottom: 1px dotted #000 >")
                                .append("<u>")
                                .append("<strong>").append(new_answer_str[j]).append("</strong>")
                                .append("</u>")
                                .append("</font>")
                        point_info_tv_str.append(new_title_str!![j])
                        point_info_tv_str.append(ans_tv.toString())
                    }
                    point_info_tv_str.append(new_title_str!![new_title_str!!.size - 1])
                    helper.setText(R.id.adapter_exam_point_info_tv,Html.fromHtml(point_info_tv_str.toString()))
                }else{
                    // A title without "%s" is shown after the number as-is, with no answers
                    // inserted.
                    point_info_tv_str.append(item!!.point_info!!.new_title)
                    helper.setText(R.id.adapter_exam_point_info_tv,Html.fromHtml(point_info_tv_str.toString()))
                }
                // Passing true makes both views visible once the expanded text is set.
                helper.setGone(R.id.adapter_exam_point_info_tv, true)
                helper.setGone(R.id.adapter_user_comment_look_question, true)


            } else {
                //收起
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看原题"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, downImg, null)
                helper.getView<TextView>(R.id.adapter_exam_point_info_tv).visibility = View.GONE
            }

        })


        if(item!!.img_url.isNullOrEmpty()){
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.GONE
        }else{
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.VISIBLE
            Glide.with(mContext)
                    .load(item!!.img_url)
                    .apply(GlideHelp.defaultOptions())
                    .into(helper.getView(R.id.adapter_user_comment_img))
        }



        // A fresh reply adapter is built on each bind with this comment's id and the shared
        // explosion field, shown in a vertical nested list. Its clicks go to the listener value
        // held at bind time.
        if (item!!.replay.size > 0) {
            val replay_adapter = MyExaminationReplyCommentItemAdapter(explosionField,item!!.comment_id)
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility = View.VISIBLE
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).layoutManager = LinearLayoutManager(mContext)
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).adapter = replay_adapter
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).setHasFixedSize(true)
            replay_adapter.setNewData(item!!.replay)
            replay_adapter.notifyDataSetChanged()
            // The !! throws if setOnItemClickListener was never called before a row with replies
            // is bound.
            replay_adapter.setOnItemClickListener(itemClickListener!!)
        }else{
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility = View.GONE
        }
        // The click handlers below capture these copies and write each toggle back to the item
        // fields, so a rebind shows the current values.
        var isDiggState: Boolean = ("1" == item!!.is_digg)
        var isOpposState: Boolean = ("1" == item!!.is_oppos)
        var isCollState: Boolean = ("1" == item!!.is_coll)
        var digg_count = item!!.digg_count.toInt()
        var oppos_num = item!!.oppos_num.toInt()
        var coll_num = item!!.coll_num.toInt()
        // Only rows with is_del "0" get handlers. Otherwise every handler is cleared, so a
        // recycled holder does not keep a previous item's listeners.
        if ("0" == item!!.is_del) {
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener(View.OnClickListener {
                // Each tap flips the local state, moves the count by one, redraws the icon and
                // count, writes both back to the item, then notifies the listener with comment_id.
                // Example: liked at 12, a tap shows 11 and sets is_digg to "0".
                if (isDiggState == true) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.default_dianzan)
                    digg_count--
                    isDiggState = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.digged_icon)
                    digg_count++
                    isDiggState = true
                    // The explosion effect plays only when liking, not when unliking.
                    explosionField.explode(helper.getView(R.id.tv_adapter_digg_count))
                    // Animates the count view to full scale and opacity after the explode call.
                    helper.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1.0f).scaleY(1.0f).alpha(1f).start()

                }
                helper.setText(R.id.tv_adapter_digg_count, "$digg_count")
                item.is_digg = if (isDiggState) "1" else "0"
                item.digg_count = digg_count.toString()
                itemClickListener?.onDiggClick(item?.comment_id)
            })
            // Follows the same toggle, write-back and notify pattern as the like button, using the
            // oppose flag and count.
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener(View.OnClickListener {
                val textView_OpposNum = helper.getView<TextView>(R.id.tv_adapter_oppos_num)
                textView_OpposNum.text.trim().toString().toInt()
                if (isOpposState == true) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
                    oppos_num--
                    isOpposState = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
                    oppos_num++
                    isOpposState = true
                }
                helper.setText(R.id.tv_adapter_oppos_num, "$oppos_num")
                item.is_oppos = if (isOpposState) "1" else "0"
                item.oppos_num = oppos_num.toString()
                itemClickListener?.onOpposClick(item?.comment_id)
            })
            // Collect follows the same pattern but also passes the holder's adapter position to
            // onCollClick.
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener(View.OnClickListener {
                if (isCollState == true) {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.coll_icon)
                    coll_num--
                    val pos = helper.adapterPosition
                    isCollState = false
                } else {
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.colled_icon)
                    coll_num++
                    isCollState = true
                }
                helper.setText(R.id.tv_adapter_coll_num, "$coll_num")
                item.is_coll = if (isCollState) "1" else "0"
                item.coll_num = coll_num.toString()
                itemClickListener?.onCollClick(item?.comment_id, helper.adapterPosition)
            })
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener(View.OnClickListener {
                // With reply_num "0", the reply dialog opens through the listener with this
                // comment's ids, content, image and author. Otherwise the reply page route opens
                // with user_id and comment_id.
                if (item!!.reply_num.equals("0")) {
                    itemClickListener?.showReplyDialog(TempCommentData(item?.point_id, item?.comment_id,
                            item?.to_user_id, item?.content, item?.img_url, "", "", "", item?.user_id, item?.nickname))
                } else {
                    ARouter.getInstance().build("/tiku/ExamPointReplyCommentActivity")
                            .withString("user_id", item.user_id)
                            .withString("comment_id", item.comment_id)
                            .navigation()
                }
            })

            // Tapping the comment text also opens the reply dialog with the same data as the reply
            // button.
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener(View.OnClickListener {
                itemClickListener?.showReplyDialog(TempCommentData(item?.point_id, item?.comment_id,
                        item?.to_user_id, item?.content, item?.img_url, "", "", "", item?.user_id, item?.nickname))
            })
            val textView = helper.getView<TextView>(R.id.adapter_user_comment_content)
            // Reads lineCount at bind time; the posted check above sets the same toggle again once
            // layout has run.
            if (textView.lineCount > 5) {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
            }
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener(View.OnClickListener {
                // The avatar opens the user's home page route, passing location under the key
                // colleges_name.
                ARouter.getInstance().build("/my/UserHomePageActivity")
                        .withString("avatar", item!!.avatar)
                        .withString("nickname", item.nickname)
                        .withString("colleges_name", item.location)
                        .withString("postgraduate_name", item.postgraduate_name)
                        .withString("user_id", item.user_id)
                        .withString("is_official", item.is_official)
                        .navigation()
            })
        } else {
            // Deleted comments lose all interaction; the question and more/less toggles keep the
            // handlers set above.
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener(null)
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener(null)
        }
    }

    /**
     * 注入回复点击事件
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        // convert reads this property at click time for the row's own handlers, while nested reply
        // adapters keep the listener they were given at bind.
        this.itemClickListener = itemClickListener
    }

    /**
     * 设置考点信息点击监听
     */
    fun setLookPointInfoListener(lookPointInfoListener: LookPointInfoListener){
        // Stored for the question-text click in convert; it is safe to leave unset.
        this.lookPointinfoListener = lookPointInfoListener
    }

    /**
     * Implemented by the host to react to a tap on an exam point's rendered question, keyed by
     * point_id.
     */
    interface LookPointInfoListener{
        fun onLookPointClick(pointId:String)
    }
}
