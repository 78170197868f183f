/*
 * Binds a sectioned list of comments. Each section header shows a title and an optional
 * empty-state hint. Each comment row shows the author, text, image, reaction counts and nested
 * replies, plus a collapsible preview of the related question whose source depends on from_type.
 * Row state that must survive view recycling is written back into the comment bean, and every bind
 * rebuilds the row from it: whether the text or question preview is expanded, and the like and
 * oppose flags and counts. Reaction, text and reply taps go to the ModifyCommentListener, while
 * the avatar, reply area and question preview open other screens through ARouter, so setFromSheet,
 * setFromQuestion and setOnItemClickListener should be called before rows bind.
 */
package com.lorlezo.lib_comment.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.adapter.TiKuNoteOptionsAdapter
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionOptionBean
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.greendao.gen.OptionBeanDao
import com.lorlezo.lib_model.greendao.gen.QuestionBeanDao
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CircleImageView
import com.previewlibrary.GPreviewBuilder
import com.wind.me.xskinloader.SkinManager

/**
 * Sections use adapter_comment_header_empty and items use adapter_comment. from_type picks how the
 * question preview is filled: 1 hides it, 2 reads the local database and 101 uses the question
 * attached to the comment. explosionField is shared with every nested reply adapter created while
 * binding.
 */
class SheetCommentListAdapter(var from_type:Int,
                              var explosionField: ExplosionField
)
    : BaseSectionQuickAdapter<HotAndNewComment,BaseViewHolder>(
        R.layout.adapter_comment,R.layout.adapter_comment_header_empty, ArrayList()) {
    /**
     * Receives digg, oppos, coll and reply-dialog events from rows. It is also handed to each
     * nested reply adapter, where the !! requires it to be set once any comment with replies
     * binds.
     */
    var itemClickListener: ModifyCommentListener? = null
    /**
     * Read both at bind time and when a click fires, so a change reaches handlers already
     * attached. When true it hides the coll control and the badge for highly liked comments, and
     * routes replies and the question preview through the sheet paths.
     */
    private var isFromSheet = false
    /**
     * Only consulted together with isFromSheet. It picks which ids go into the reply dialog and is
     * passed on to nested reply adapters and the reply screen.
     */
    private var isFromQuestion = false
    /**
     * Call before data binds. Nested reply adapters copy the value during binding, so a later
     * change reaches them only after the rows rebind.
     */
    fun setFromSheet(isFromSheet: Boolean){
        this.isFromSheet = isFromSheet
    }
    fun setFromQuestion(isFromQuestion: Boolean){
        this.isFromQuestion = isFromQuestion
    }
    /**
     * A header ending in "0" marks a section with no comments. Every '0' is stripped for display
     * and the empty hint is shown, so "Hot0" shows "Hot" with the hint. Any other header is shown
     * unchanged with the hint hidden, and a null item takes that branch and clears the title.
     */
    override fun convertHead(helper: BaseViewHolder?, item: HotAndNewComment?) {
        if (!StringUtils.isTrimEmpty(item?.header) && item!!.header.endsWith("0")){
            helper?.setText(R.id.tv_header,item.header.replace("0",""))
            helper?.getView<TextView>(R.id.tv_empty)?.visibility = View.VISIBLE
        }else{
            helper?.setText(R.id.tv_header,item?.header)
            helper?.getView<TextView>(R.id.tv_empty)?.visibility = View.GONE
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: HotAndNewComment?) {
        val bean: CommentListItemBean? = item?.t
        // The question title view gets the comment text first; when a question preview is filled
        // below, its title replaces this text.
        helper.setText(R.id.adapter_question_info_title,bean?.content)

        // Dims the avatar to half opacity in night mode and restores full opacity otherwise, since
        // a recycled view may carry either value.
        helper.setAlpha(R.id.adapter_user_icon,if (NightModeUtil.isNightMode()) { 0.5f } else { 1f })
        Glide.with(mContext).load(bean?.avatar).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.adapter_user_icon))
        helper.setText(R.id.adapter_user_nick,bean?.nickname)
        // Location and publish time are joined by two spaces; a null part prints as "null" through
        // the string template.
        helper.setText(R.id.adapter_location_and_time,"${bean?.location}  ${bean?.publish_time}")
        helper.setText(R.id.adapter_user_comment_content,bean?.content)
        // These are the arrow drawables for both toggles. setBounds is needed because
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing for a
        // drawable without bounds.
        val down_img = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val up_img = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        down_img.setBounds(0,0,down_img.minimumWidth,down_img.minimumHeight)
        up_img.setBounds(0,0,down_img.minimumWidth,down_img.minimumHeight)
        // Resets the text to unlimited lines before measuring, so a recycled view that was clamped
        // to 5 lines reports the real line count for this text.
        helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
        helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
        // lineCount is only valid after layout, so the decision runs in a posted block. Above 5
        // lines, a stored flag of 1 keeps the text expanded with the collapse label, and any other
        // flag clamps it to 5 lines with the see-more label. For example, 8 lines with flag 0 show
        // 5 lines and a down arrow. With 5 lines or fewer the toggle is hidden and the flag is
        // reset to 0.
        helper.getView<TextView>(R.id.adapter_user_comment_content).post{
            if (helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount > 5){
                if (bean?.isShowContentType() == 1){
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, up_img, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
                    helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                }else{
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, down_img, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                }
            }else{
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                bean?.setShowContentType(0)
            }
        }
        // Toggles by comparing the current label text, so the label drives the view state. The
        // bean flag is updated to match so the next bind restores the same state.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener {
            if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多"){
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, up_img, null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = null
                bean?.setShowContentType(1)
            }else{
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = 5
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, down_img, null)
                helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
                bean?.setShowContentType(0)
            }
        }
        // from_type 1 never shows the question entry or preview and forces the stored flag back to
        // 0.
        if (from_type == 1){
            helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.GONE
            bean?.setShowType(0)
        }else if (from_type == 2){
            // The stored flag decides whether the preview starts open, with the collapse label and
            // up arrow, or closed, with the view-question label and down arrow.
            if (bean?.isShowType() == 1){
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, up_img, null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.VISIBLE
            }else{
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看原题"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, down_img, null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.GONE
            }
            // Looks up the question in the local greenDAO store by the current TiKu type and the
            // comment's question_id, using only the first match. With no match, this bind does not
            // set the preview's title and options.
            val list = SqLiteHelper.getInstance().daoSession.questionBeanDao.queryBuilder().where(
                    QuestionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()),
                    QuestionBeanDao.Properties.Question_id.eq(bean?.question_id)
            ).build().list()
            if (list != null && list.size > 0){
                val questionBean = list[0]
                helper.getView<TextView>(R.id.adapter_question_info_title).text = "${questionBean.s_num}.${questionBean.title}"
                // The option adapter gets the question's answer and is filled with that question's
                // options from the same store, sorted ascending by Key.
                val adapter = TiKuNoteOptionsAdapter<OptionBean>(questionBean.answer)
                val layoutManager = LinearLayoutManager(mContext)
                layoutManager.orientation = OrientationHelper.VERTICAL
                helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).layoutManager = layoutManager
                helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).adapter = adapter
                // Freezing stops the nested option list from scrolling, so it only displays the
                // options inside the outer row.
                helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).isLayoutFrozen = true
                adapter.setNewData(SqLiteHelper.getInstance().daoSession.optionBeanDao.queryBuilder().where(OptionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()),
                        OptionBeanDao.Properties.Question_id.eq(bean?.question_id)).orderAsc(OptionBeanDao.Properties.Key).build().list())
            }
        }else if (from_type == 101){
            // For from_type 101 the question comes with the comment as question_info rather than
            // from the database; the open or closed state follows the same flag as type 2.
            if (bean?.isShowType() == 1){
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, up_img, null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.VISIBLE
            }else{
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看原题"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, down_img, null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.GONE
            }
            // A null question_info leaves the preview's title and options unset in this bind.
            val questionInfo = bean?.question_info
            if (questionInfo != null){
                helper.getView<TextView>(R.id.adapter_question_info_title).text = "${questionInfo.s_num}.${questionInfo.title}"
                val adapter = TiKuNoteOptionsAdapter<SheetQuestionOptionBean>(questionInfo.answer)
                val layoutManager = LinearLayoutManager(mContext)
                layoutManager.orientation = OrientationHelper.VERTICAL
                helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).layoutManager = layoutManager
                helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).adapter = adapter
                helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).isLayoutFrozen = true
                adapter.setNewData(questionInfo.option)
            }
        }
        // The tap is decided by the label text: the view-question label opens the preview and
        // fills it again, and any other label closes it.
        helper.getView<TextView>(R.id.adapter_user_comment_look_question).setOnClickListener {
            // The stored flag is written before the branch, and the collapse branch resets it to 0.
            bean!!.setShowType(1)
            if (helper.getView<TextView>(R.id.adapter_user_comment_look_question).text == "查看原题"){
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, up_img, null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.VISIBLE
                // Type 101 reads question_info again; every other from_type queries the database
                // as the bind does.
                if (from_type == 101){
                    // When question_info is null, the block keeps the content it already has.
                    val questionInfo = bean.question_info
                    if (questionInfo != null){
                        helper.getView<TextView>(R.id.adapter_question_info_title).text = "${questionInfo.s_num}.${questionInfo.title}"
                        val adapter = TiKuNoteOptionsAdapter<SheetQuestionOptionBean>(questionInfo.answer)
                        val layoutManager = LinearLayoutManager(mContext)
                        layoutManager.orientation = OrientationHelper.VERTICAL
                        helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).layoutManager = layoutManager
                        helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).adapter = adapter
                        helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).isLayoutFrozen = true
                        adapter.setNewData(questionInfo.option)
                    }
                }else{
                    val list = SqLiteHelper.getInstance().daoSession.questionBeanDao.queryBuilder().where(
                            QuestionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()),
                            QuestionBeanDao.Properties.Question_id.eq(bean?.question_id)
                    ).build().list()
                    if (list != null && list.size > 0){
                        val questionBean = list[0]
                        helper.getView<TextView>(R.id.adapter_question_info_title).text = "${questionBean.s_num}.${questionBean.title}"
                        val adapter = TiKuNoteOptionsAdapter<OptionBean>(questionBean.answer)
                        val layoutManager = LinearLayoutManager(mContext)
                        layoutManager.orientation = OrientationHelper.VERTICAL
                        helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).layoutManager = layoutManager
                        helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).adapter = adapter
                        helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).isLayoutFrozen = true
                        adapter.setNewData(SqLiteHelper.getInstance().daoSession.optionBeanDao.queryBuilder().where(OptionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()),
                                OptionBeanDao.Properties.Question_id.eq(bean?.question_id)).orderAsc(OptionBeanDao.Properties.Key).build().list())
                    }
                }
            }else{
                // Closing only hides the preview; the title and options already bound stay in the
                // views.
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看原题"
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.GONE
                bean.setShowType(0)
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, down_img, null)

            }
        }
        // Only acts from a sheet. It puts question_info as the single entry of the shared
        // QuestionConstants.mSheetQuestionList, which the details screen opened at position 0 is
        // given. bean and its question_info must be non-null here.
        helper.getView<LinearLayout>(R.id.adapter_question_info_layout).setOnClickListener{
            if (isFromSheet){
                val list = ArrayList<ItemSheetQuestionDetailsBean>()
                list.add(bean!!.question_info)
                QuestionConstants.mSheetQuestionList = list
                if (QuestionConstants.mSheetQuestionList.isNotEmpty()){
                    // An empty user_answer is filled with the question's answer before the details
                    // screen opens.
                    if (TextUtils.isEmpty(QuestionConstants.mSheetQuestionList[0].user_answer)){
                        QuestionConstants.mSheetQuestionList[0].user_answer = QuestionConstants.mSheetQuestionList[0].answer
                    }
                }
                // The route carries the title, chapter and parent chapter from question_info, plus
                // the comment's sheet_id.
                val json = ARouter.getInstance().build("/module_tiku/TiKuSheetQuestionDetailsActivity").withString("title", bean.question_info.title)
                        .withInt("position",0).withString("chapter_id", bean.question_info.cate_id)
                        .withString("sheet_id", bean.sheet_id).withString("chapter_parent_id", bean.question_info.chapter_parent_id)
                json.navigation()
            }
        }
        // The image is hidden for a null or empty URL and loaded otherwise.
        if (bean?.img_url.isNullOrEmpty()){
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.GONE
        }else{
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.VISIBLE
            Glide.with(mContext).load(bean?.img_url)
                    .apply(GlideHelp.defaultOptions())
                    .into(helper.getView(R.id.adapter_user_comment_img))
        }
        // The previewer needs an Activity, so mContext must be one. A GONE view takes no taps, so
        // this only fires when img_url was non-empty and the image was shown.
        helper.getView<ImageView>(R.id.adapter_user_comment_img).setOnClickListener{
            GPreviewBuilder.from(mContext as Activity)
                    .setData(ConvertImgUtils.toImgList(it, bean?.img_url!!))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
        }
        // The counts arrive as strings and are shown unchanged.
        helper.setText(R.id.tv_adapter_digg_count,bean?.digg_count)
        helper.setText(R.id.tv_adapter_oppos_num,bean?.oppos_num)
        helper.setText(R.id.tv_adapter_coll_num,bean?.coll_num)
        helper.setText(R.id.tv_adapter_reply_num,bean?.reply_num)
        // A flag of "1" means the current user has done that action; any other value, null
        // included, shows the default icon. SkinManager sets the drawable so the active skin
        // applies.
        if (bean?.is_digg() == "1"){
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg),R.drawable.digged_icon)
        }else{
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg),R.drawable.default_dianzan)
        }
        if (bean?.is_oppos() == "1"){
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos),R.drawable.opposed_icon)
        }else{
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos),R.drawable.oppos_icon)
        }
        if (bean?.is_coll() == "1"){
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll),R.drawable.colled_icon)
        }else{
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll),R.drawable.coll_icon)
        }
        // A null or empty reply list hides the nested list. Otherwise a fresh CommentReplyAdapter
        // is built on every bind for this comment_id, and it receives the sheet flags and the
        // listener.
        val replay = bean?.replay
        if (replay == null || replay.isEmpty()){
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility = View.GONE
        }else{
            val replyAdapter = CommentReplyAdapter(explosionField,bean?.comment_id!!)
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility = View.VISIBLE
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).layoutManager = LinearLayoutManager(mContext)
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).adapter = replyAdapter
            replyAdapter.setFromSheet(isFromSheet)
            replyAdapter.setFromQuestion(isFromQuestion)
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).setHasFixedSize(true)
            replyAdapter.setNewData(replay)
            replyAdapter.notifyDataSetChanged()
            // This throws if setOnItemClickListener has not been called before a comment with
            // replies binds.
            replyAdapter.setOnItemClickListener(itemClickListener!!)
        }
        // digg_count must parse as an Int. Above 300 the badge shows outside sheets: "301" shows
        // it, while "300" and any sheet row hide it.
        if (bean?.digg_count!!.toInt() > 300 && !isFromSheet){
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.VISIBLE
        }else{
            helper.getView<ImageView>(R.id.adapter_god_comment).visibility = View.GONE
        }
        // The click handlers capture these local copies. Like and oppose write the new flag and
        // count back to the bean, so rebinding the row shows the current values.
        var is_digg = bean!!.is_digg() == "1"
        var is_oppos = bean.is_oppos() == "1"
        // Each count must parse as an Int or binding throws. The coll counter is only changed
        // locally and is not written back to the bean.
        var digg_count = bean.digg_count.toInt()
        var oppos_num = bean.oppos_num.toInt()
        var coll_num = bean.coll_num.toInt()
        //有可能被删除
        if (bean.is_del() == "0"){
            // Handlers are wired only when is_del is exactly "0"; any other value, "1" or null
            // included, goes to the clearing branch. Each handler checks is_del again at tap time,
            // since the bean can change after binding.
            helper.getView<LinearLayout>(R.id.adapter_digg_layout)
                    .setOnClickListener{
                        // comment_id may be null and is passed to the listener unchanged; the
                        // oppos handler below does nothing when it is null.
                        val commentId:String? = bean.comment_id
                        if (bean.is_del() != "1"){
                            // Example: with is_digg false and a count of 12, a tap shows the
                            // digged icon, plays the burst, shows 13 and writes "1" and "13" to
                            // the bean. The next tap returns to "0" and "12". The listener is told
                            // only after the view and bean are updated.
                            if (is_digg){
                                SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg),R.drawable.default_dianzan)
                                digg_count --
                                is_digg = false
                            }else{
                                SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg),R.drawable.digged_icon)
                                digg_count ++
                                explosionField.explode(helper.getView(R.id.tv_adapter_digg_count))
                                // Brings the count view back to full scale and opacity after the
                                // explode effect.
                                helper.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1f).scaleY(1f).alpha(1f).start()
                                is_digg = true
                            }
                            helper.setText(R.id.tv_adapter_digg_count,digg_count.toString())
                            bean.is_digg = if (is_digg) "1" else "0"
                            bean.digg_count = digg_count.toString()
                            itemClickListener?.onDiggClick(commentId)
                        }
                    }
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout)
                    .setOnClickListener {
                        if (bean.is_del() != "1"){
                            // Toggles like the digg handler without the animation, and writes the
                            // flag and count back to the bean before telling the listener.
                            bean.comment_id?.let { commentId->
                                if (is_oppos){
                                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos),R.drawable.oppos_icon)
                                    oppos_num --
                                    is_oppos = false
                                }else{
                                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos),R.drawable.opposed_icon)
                                    oppos_num ++
                                    is_oppos = true
                                }
                                helper.setText(R.id.tv_adapter_oppos_num,oppos_num.toString())
                                bean.is_oppos = if (is_oppos) "1" else "0"
                                bean.oppos_num = oppos_num.toString()
                                itemClickListener?.onOpposClick(commentId)
                            }
                        }
                    }

            // From a sheet the coll control is hidden, and its handler checks isFromSheet again so
            // a tap does nothing.
            if (isFromSheet){
                helper.setGone(R.id.adapter_coll_layout, false)
            }
            helper.getView<LinearLayout>(R.id.adapter_coll_layout)
                    .setOnClickListener {
                        if (bean.is_del() != "1" && !isFromSheet){
                            var position = -1 //删除
                            var ischeck = bean.is_coll() == "1"
                            val comment_id = bean.comment_id
                            // The state is read from the bean's is_coll flag on each tap.
                            // Un-colling passes the row's adapter position, for example 3, and
                            // colling passes -1.
                            if (ischeck){
                                SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll),R.drawable.coll_icon)
                                coll_num--
                                position = helper.adapterPosition
                            }else{
                                SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll),R.drawable.colled_icon)
                                coll_num++
                            }
                            helper.setText(R.id.tv_adapter_coll_num,coll_num.toString())
                            itemClickListener?.onCollClick(comment_id,position)
                        }
                    }
            // With a reply count of "0" the reply dialog opens for this comment; any other count
            // opens the reply screen. The dialog's ids depend on the source. From a sheet with
            // isFromQuestion it gets question_id and sheet_id, from a sheet without it the
            // sheet_id goes in the question_id slot, and elsewhere it gets question_id.
            helper.getView<LinearLayout>(R.id.adapter_reply_layout)
                    .setOnClickListener {
                        if (bean.is_del() != "1"){
                            if (bean.reply_num == "0"){
                                if (isFromSheet){
                                    if (isFromQuestion){
                                        itemClickListener?.showReplyDialog(TempCommentData(question_id = bean.question_id,
                                                comment_id = bean.comment_id,
                                                to_user_id = bean.to_user_id,
                                                content = bean.content,
                                                img_url = bean.img_url,
                                                to_reply_id = "",
                                                is_reply = "",
                                                from_type = "",
                                                top_comment_user_id = bean.user_id,
                                                top_comment_user_name = bean.nickname,
                                                sheet_id = bean.sheet_id))
                                    }else{
                                        itemClickListener?.showReplyDialog(TempCommentData(question_id = bean.sheet_id,
                                                comment_id = bean.comment_id,
                                                to_user_id = bean.to_user_id,
                                                content = bean.content,
                                                img_url = bean.img_url,
                                                to_reply_id = "",
                                                is_reply = "",
                                                from_type = "",
                                                top_comment_user_id = bean.user_id,
                                                top_comment_user_name = bean.nickname))
                                    }
                                }else{
                                    itemClickListener?.showReplyDialog(TempCommentData(question_id = bean.question_id,
                                            comment_id = bean.comment_id,
                                            to_user_id = bean.to_user_id,
                                            content = bean.content,
                                            img_url = bean.img_url,
                                            to_reply_id = "",
                                            is_reply = "",
                                            from_type = "",
                                            top_comment_user_id = bean.user_id,
                                            top_comment_user_name = bean.nickname))
                                }
                            }else{
                                // From a sheet the reply screen also gets is_from_sheet set to
                                // true and the current isFromQuestion value.
                                if (isFromSheet){
                                    ARouter.getInstance().build("/tiku/QuestionBankReplyCommentActivity")
                                            .withString("user_id",bean.user_id)
                                            .withString("comment_id",bean.comment_id)
                                            .withBoolean("is_from_sheet",true)
                                            .withBoolean("is_question",isFromQuestion)
                                            .navigation()
                                }else{
                                    ARouter.getInstance().build("/tiku/QuestionBankReplyCommentActivity")
                                            .withString("user_id",bean.user_id)
                                            .withString("comment_id",bean.comment_id)
                                            .navigation()
                                }
                            }
                        }
                    }
            // Tapping the text opens the reply dialog with the same id choice as the reply area,
            // except that the sheet-with-question case passes no sheet_id.
            helper.getView<TextView>(R.id.adapter_user_comment_content)
                    .setOnClickListener {
                        if (bean.is_del() == "0"){
                            if (isFromSheet){
                                if (isFromQuestion){
                                    itemClickListener?.showReplyDialog(TempCommentData(question_id = bean.question_id,
                                            comment_id = bean.comment_id,
                                            to_user_id = bean.to_user_id,
                                            content = bean.content,
                                            img_url = bean.img_url,
                                            to_reply_id = "",
                                            is_reply = "",
                                            from_type = "",
                                            top_comment_user_id = bean.user_id,
                                            top_comment_user_name = bean.nickname))
                                }else{
                                    itemClickListener?.showReplyDialog(TempCommentData(question_id = bean.sheet_id,
                                            comment_id = bean.comment_id,
                                            to_user_id = bean.to_user_id,
                                            content = bean.content,
                                            img_url = bean.img_url,
                                            to_reply_id = "",
                                            is_reply = "",
                                            from_type = "",
                                            top_comment_user_id = bean.user_id,
                                            top_comment_user_name = bean.nickname))
                                }
                            }else{
                                itemClickListener?.showReplyDialog(TempCommentData(question_id = bean.question_id,
                                        comment_id = bean.comment_id,
                                        to_user_id = bean.to_user_id,
                                        content = bean.content,
                                        img_url = bean.img_url,
                                        to_reply_id = "",
                                        is_reply = "",
                                        from_type = "",
                                        top_comment_user_id = bean.user_id,
                                        top_comment_user_name = bean.nickname))
                            }

                        }
                    }
           // The block posted above runs after this bind returns and sets the toggle's visibility
           // again from the line count measured after layout.
           val line_count =  helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount
            if (line_count > 5){
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
            }else{
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
            }
            // Opens the author's home page with profile fields taken from the comment; the
            // comment's location is sent as colleges_name.
            helper.getView<CircleImageView>(R.id.adapter_user_icon)
                    .setOnClickListener {
                        ARouter.getInstance().build("/my/UserHomePageActivity")
                                .withString("avatar",bean.avatar)
                                .withString("nickname",bean.nickname)
                                .withString("colleges_name",bean.location)
                                .withString("postgraduate_name",bean.postgraduate_name)
                                .withString("user_id",bean.user_id)
                                .withString("is_official",bean.is_official())
                                .navigation()
                    }
        }else{
            // Clears handlers a recycled view may still hold from a non-deleted comment. The
            // image and question views keep the listeners already set above.
            helper.getView<LinearLayout>(R.id.adapter_digg_layout)
                    .setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout)
                    .setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_coll_layout)
                    .setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_reply_layout)
                    .setOnClickListener(null)
            helper.getView<TextView>(R.id.adapter_user_comment_content)
                    .setOnClickListener(null)
            helper.getView<CircleImageView>(R.id.adapter_user_icon)
                    .setOnClickListener(null)
        }
    }
    /**
     * Same as assigning itemClickListener directly; it must be called before any comment with
     * replies binds.
     */
    fun setOnItemClickListener(listener: ModifyCommentListener){
        this.itemClickListener = listener
    }

}
