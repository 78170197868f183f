/*
 * Binds a sectioned comment list: header rows show a title, and comment rows show the author,
 * text, an optional picture, vote and collect counts, nested replies and a foldable panel holding
 * the comment's question. from_type decides where that question comes from, and is_year picks its
 * numbering, chapter title and route. setFromSheet and setFromQuestion change routing and reply
 * data, and setOnItemClickListener must be called before rows with replies are bound. Each tap
 * updates the views at once, writes new flags and counts back into the comment so a recycled row
 * rebinds the same way, and notifies the listener.
 */
package com.lorlezo.lib_comment.adapter

import android.annotation.SuppressLint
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
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.adapter.TiKuNoteOptionsAdapter
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionOptionBean
import com.lorlezo.lib_model.bean.comment.HotAndNewComment
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.tiku.ChapterBean
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.greendao.gen.ChapterBeanDao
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
 * Header rows use adapter_comment_header and are filled by convertHead, while comment rows use
 * adapter_comment and are filled by convert. from_type is read on every bind and tap: 1, 2 and 101
 * are handled, and any other value leaves the question toggle and panel untouched. explosionField
 * is used for the digg effect and is handed to every nested reply adapter. is_year picks
 * number_number over s_num for the question title and sends source_type 3 instead of 1 when the
 * question is opened.
 */
class CommentListAdapter(var from_type: Int, var explosionField: ExplosionField, private var is_year: Boolean) : BaseSectionQuickAdapter<HotAndNewComment, BaseViewHolder>(R.layout.adapter_comment, R.layout.adapter_comment_header, ArrayList()) {

    /**
     * When true, the collect button is hidden and ignores taps, and the god-comment badge never
     * shows. Tapping the question panel opens the sheet detail screen from question_info, and
     * reply data carries sheet_id. The flag is also copied into each nested reply adapter.
     */
    private var isFromSheet = false
    /**
     * Only read while isFromSheet is true. It chooses question_id over sheet_id as the first
     * TempCommentData argument and is passed to the reply screen as is_question.
     */
    private var isFromQuestion = false
    /**
     * Receives vote, collect and reply-dialog callbacks. It is shared with every nested reply
     * adapter, where it is dereferenced with !!, so it must be set before any row with replies is
     * bound.
     */
    var itemClickListener: ModifyCommentListener? = null
    /**
     * Takes effect only on rows bound afterwards, since convert reads the flag while wiring each
     * row.
     */
    fun setFromSheet(isFromSheet: Boolean) {
        this.isFromSheet = isFromSheet
    }

    fun setFromQuestion(isFromQuestion: Boolean) {
        this.isFromQuestion = isFromQuestion
    }

    /**
     * Header rows only carry a title; item.header is shown as is, and a null helper skips the call
     * through the safe call.
     */
    override fun convertHead(helper: BaseViewHolder?, item: HotAndNewComment?) {
        helper?.setText(R.id.tv_header, item?.header)
    }

    /**
     * Rebuilds the whole row from the comment t, including every listener, because holders are
     * recycled and must not keep listeners or state from the row they showed before. The comment
     * must be non-null, and digg_count, oppos_num and coll_num must parse as integers, or the
     * later !! and parseInt calls throw. Listeners close over local counters seeded from the item
     * and write each change back into it, so the next bind of this position starts from the
     * updated values.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, hotAndNewComment: HotAndNewComment?) {
        val item = hotAndNewComment?.t
        helper.setText(R.id.adapter_question_info_title, item?.content)
        // Night mode halves the avatar's opacity; the same rule dims the attached picture further
        // down.
        val alpha = if (NightModeUtil.isNightMode()) 0.5f else 1f
        helper.setAlpha(R.id.adapter_user_icon, alpha)
        Glide.with(mContext)
                .load(item?.avatar)
                .apply(GlideHelp.defaultOptions())
                .into(helper.getView(R.id.adapter_user_icon))
        helper.setText(R.id.adapter_user_nick, item?.nickname)
        helper.setText(R.id.adapter_location_and_time, item?.location + "  " + item?.publish_time)
        helper.setText(R.id.adapter_user_comment_content, item?.content)
        // BaseViewHolder.setGone shows the view when passed true, so the official badge appears
        // only when is_official() is exactly "1".
        if ("1" == item?.is_official()) {
            helper.setGone(R.id.official_icon, true)
        } else {
            helper.setGone(R.id.official_icon, false)
        }
        // Both arrows get explicit bounds because setCompoundDrawables draws a drawable at its own
        // bounds. The up arrow borrows the down arrow's size so the toggle text keeps its layout
        // when the arrow changes.
        val downImg = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val upImg = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        upImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)
        downImg.setBounds(0, 0, downImg.minimumWidth, downImg.minimumHeight)

        // Reset to unlimited lines first, since a recycled view may still be clamped to five;
        // otherwise lineCount below could never exceed five and a long comment would lose its
        // toggle.
        helper.getView<TextView>(R.id.adapter_user_comment_content).maxLines = Int.MAX_VALUE
        helper.getView<TextView>(R.id.adapter_user_comment_content).ellipsize = TextUtils.TruncateAt.END
        // lineCount is only known after layout, so the fold decision runs in a posted runnable.
        // Text over five lines shows the toggle: it opens with "收起" and the up arrow when the
        // item's showContentType is 1, and otherwise clamps to five lines. Five lines or fewer
        // hides the toggle and resets showContentType to 0.
        helper.getView<TextView>(R.id.adapter_user_comment_content).post {
            if (helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount > 5) {
                if (item!=null&&item.isShowContentType()==1){
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).setMaxLines(Integer.MAX_VALUE)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).setEllipsize(null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                }else{
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.adapter_user_comment_content).setMaxLines(5)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                }
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
                helper.getView<TextView>(R.id.adapter_user_comment_content).setMaxLines(Integer.MAX_VALUE)
                helper.getView<TextView>(R.id.adapter_user_comment_content).setEllipsize(null)
                item?.setShowContentType(0)
            }
        }
        // The current label decides the direction. From "查看更多" it expands and stores
        // showContentType 1; otherwise it clamps to five lines with an ellipsis and stores 0,
        // which the posted check in the next bind reads back.
        helper.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener {
                if (helper.getView<TextView>(R.id.adapter_user_comment_content_look).text == "查看更多") {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "收起"
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, upImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).setMaxLines(Integer.MAX_VALUE)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).setEllipsize(null)
                    item?.setShowContentType(1)
                } else {
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).text = "查看更多"
                    helper.getView<TextView>(R.id.adapter_user_comment_content).setMaxLines(5)
                    helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, downImg, null)
                    helper.getView<TextView>(R.id.adapter_user_comment_content).setEllipsize(TextUtils.TruncateAt.END)
                    item?.setShowContentType(0)
                }
        }

        // from_type 1 never shows the question, so both the toggle and the panel are hidden and
        // showType is forced to 0.
        if (from_type == 1) {
            helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.GONE
            item?.setShowType(0)
        } else if (from_type == 2) {
            // For from_type 2 the toggle label and panel follow the stored showType, where 1 is
            // open and anything else closed. The question is then looked up in the local tables by
            // the current tiku type and question_id, and the panel is filled only when a row
            // matches, using the first.
            if (item!=null&&item.isShowType()==1){
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, upImg, null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.VISIBLE
            }else{
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看原题"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, downImg, null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.GONE
            }
            val daoSession = SqLiteHelper.getInstance().daoSession
            val questionList = daoSession.questionBeanDao.queryBuilder().where(QuestionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()), QuestionBeanDao.Properties.Question_id.eq(item?.question_id)).build().list()
            if (questionList != null && questionList.size > 0) {
                val questionBean = questionList[0]
                // With is_year, a question whose number_number is "12" and title "X" shows "12.X";
                // otherwise s_num takes the place of number_number.
                helper.getView<TextView>(R.id.adapter_question_info_title).text = (if (is_year) questionBean.number_number else questionBean.s_num) + "." + questionBean.title
                // The option adapter gets the question's answer. The nested list is frozen after
                // the adapter is attached, which makes it drop its own scroll and touch events.
                val adapter = TiKuNoteOptionsAdapter<OptionBean>(questionBean.answer)
                val optionLayoutManager = LinearLayoutManager(mContext)
                optionLayoutManager.orientation = LinearLayoutManager.VERTICAL
                helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).layoutManager = optionLayoutManager
                helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).adapter = adapter
                (helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview)).isLayoutFrozen = true
                // Options are matched by the same tiku type and question_id as the question and
                // sorted ascending by Key, so they show in their stored order.
                val optionBeans = SqLiteHelper.getInstance().daoSession.optionBeanDao.queryBuilder().where(OptionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()), OptionBeanDao.Properties.Question_id.eq(item?.question_id)).orderAsc(OptionBeanDao.Properties.Key).build().list()
                adapter.setNewData(optionBeans)
            }
        } else if (from_type == 101) {
            // from_type 101 restores the toggle from showType the same way. It fills the panel
            // from the comment's embedded question_info and its option list instead of querying
            // the tables.
            if (item!=null&&item.isShowType()==1){
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, upImg, null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.VISIBLE
            }else{
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看原题"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, downImg, null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.GONE
            }
            if (item?.question_info != null) {
                helper.getView<TextView>(R.id.adapter_question_info_title).text = item.question_info.s_num + "." + item.question_info.title
                val adapter = TiKuNoteOptionsAdapter<SheetQuestionOptionBean>(item.question_info.answer)
                val optionLayoutManager = LinearLayoutManager(mContext)
                optionLayoutManager.orientation = LinearLayoutManager.VERTICAL
                helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).layoutManager = optionLayoutManager
                helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).adapter = adapter
                (helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview)).isLayoutFrozen = true
                adapter.setNewData(item.question_info.option)
            }
        }
        // Opening sets showType to 1 and collapsing sets it back to 0, so the panel state survives
        // rebinding. Opening fills the panel again from the source the bind path uses for the
        // current from_type: question_info for 101, the local tables otherwise. item!! requires a
        // non-null comment.
        helper.getView<TextView>(R.id.adapter_user_comment_look_question).setOnClickListener {
            item!!.setShowType(1)
            if (helper.getView<TextView>(R.id.adapter_user_comment_look_question).text == "查看原题") {
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "收起"
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, upImg, null)
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.VISIBLE
                if (from_type == 101) {
                    // For 101 without question_info the panel is shown, but its content is left as
                    // it was bound.
                    if (item.question_info == null) return@setOnClickListener
                    helper.getView<TextView>(R.id.adapter_question_info_title).text = item.question_info.s_num + "." + item.question_info.title
                    val itemAdapter = TiKuNoteOptionsAdapter<SheetQuestionOptionBean>(item.question_info.answer)
                    val optionLayoutManager = LinearLayoutManager(mContext)
                    optionLayoutManager.orientation = LinearLayoutManager.VERTICAL
                    helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).layoutManager = optionLayoutManager
                    helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).adapter = itemAdapter
                    (helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview)).isLayoutFrozen = true
                    itemAdapter.setNewData(item.question_info.option)
                } else {
                    // Uses the same lookup as the bind path: the first question matching the tiku
                    // type and question_id, with options in ascending Key order. With no match,
                    // the panel keeps its bound content.
                    val questionList = SqLiteHelper.getInstance().daoSession.questionBeanDao.queryBuilder().where(QuestionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()), QuestionBeanDao.Properties.Question_id.eq(item?.question_id)).build().list()
                    if (questionList != null && questionList.size > 0) {
                        val questionBean = questionList[0]
                        // Year questions are prefixed with number_number, as in the bind path.
                        if (is_year) {
                            helper.getView<TextView>(R.id.adapter_question_info_title).text = questionBean.number_number + "." + questionBean.title
                        } else {
                            helper.getView<TextView>(R.id.adapter_question_info_title).text = questionBean.s_num + "." + questionBean.title
                        }
                        val itemAdapter = TiKuNoteOptionsAdapter<OptionBean>(questionBean.answer)
                        val optionLayoutManager = LinearLayoutManager(mContext)
                        optionLayoutManager.orientation = LinearLayoutManager.VERTICAL
                        helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).layoutManager = optionLayoutManager
                        helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview).adapter = itemAdapter
                        (helper.getView<RecyclerView>(R.id.adapter_question_info_recycleview)).isLayoutFrozen = true
                        val optionBeans = SqLiteHelper.getInstance().daoSession.optionBeanDao.queryBuilder().where(OptionBeanDao.Properties.QuestionTiType.eq(TiKuHelper.getTiKuType()), OptionBeanDao.Properties.Question_id.eq(item?.question_id)).orderAsc(OptionBeanDao.Properties.Key).build().list()
                        itemAdapter.setNewData(optionBeans)
                    }
                }
            } else {
                item.setShowType(0)
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).text = "查看原题"
                helper.getView<LinearLayout>(R.id.adapter_question_info_layout).visibility = View.GONE
                helper.getView<TextView>(R.id.adapter_user_comment_look_question).setCompoundDrawables(null, null, downImg, null)
            }
        }
        // Tapping the question panel opens the full question. From a sheet it uses question_info
        // alone; otherwise it reloads the question from the local tables and builds a chapter
        // title before routing.
        helper.getView<LinearLayout>(R.id.adapter_question_info_layout).setOnClickListener {
            if (isFromSheet) {
                // The single question is stored in QuestionConstants.mSheetQuestionList before
                // routing and position 0 is sent with it. item!! and its question_info must be
                // non-null here.
                val questionBeans = ArrayList<ItemSheetQuestionDetailsBean>()
                questionBeans.add(item!!.question_info)
                QuestionConstants.mSheetQuestionList = questionBeans
                // An empty user_answer is filled with the question's answer, so the stored
                // question has a user_answer whenever answer is set.
                if (!QuestionConstants.mSheetQuestionList.isEmpty() && TextUtils.isEmpty(QuestionConstants.mSheetQuestionList[0].user_answer)) {
                    QuestionConstants.mSheetQuestionList[0].user_answer = QuestionConstants.mSheetQuestionList[0].answer
                }
                ARouter.getInstance().build("/module_tiku/TiKuSheetQuestionDetailsActivity")
                        .withString("title", item.question_info.title)
                        .withInt("position", 0)
                        .withString("chapter_parent_id", item.question_info.chapter_parent_id)
                        .withString("chapter_id", item.question_info.cate_id)
                        .withString("sheet_id", item.sheet_id)
                        .navigation()
            } else {
                val questionBeans = ArrayList<QuestionBean>()
                // This lookup filters only by question_id, without the tiku-type filter of the
                // bind path, and takes the first match. When nothing matches, the tap does
                // nothing.
                val questionList = SqLiteHelper.getInstance().daoSession.questionBeanDao.queryBuilder().where(QuestionBeanDao.Properties.Question_id.eq(item?.question_id)).build().list()
                if (!questionList.isEmpty()) {
                    questionBeans.add(questionList[0])
                    // The found question becomes the only entry of QuestionConstants.questionList,
                    // and userAnswerBean is replaced by an empty list before routing.
                    QuestionConstants.questionList = questionBeans
                    QuestionConstants.userAnswerBean = ArrayList()
                    val title: String?
                    title = if (is_year) {
                        // Year questions get the title "unit chapter title-year chapter title".
                        // Both chapters are found with unique(), which returns null for no match
                        // and throws if more than one row matches; if either is missing, the title
                        // is empty. The first unit is the part of number before the first "-". The
                        // second is number without its first four characters and its last one, for
                        // example "abcdefgh" gives "efg", so number needs at least five
                        // characters.
                        val chapterBean1: ChapterBean? = SqLiteHelper.getInstance().daoSession.chapterBeanDao.queryBuilder().where(ChapterBeanDao.Properties.QuestionType.eq(TiKuHelper.getTiKuType()), ChapterBeanDao.Properties.Unit.eq(questionList[0].number.split("-")[0])).build().unique()
                        val chapterBean2: ChapterBean? = SqLiteHelper.getInstance().daoSession.chapterBeanDao.queryBuilder().where(ChapterBeanDao.Properties.QuestionType.eq(TiKuHelper.getTiKuType()), ChapterBeanDao.Properties.Unit.eq(questionList[0].number.substring(4, questionList[0].number.length - 1)), ChapterBeanDao.Properties.Year.eq(questionList[0].year)).build().unique()
                        if (chapterBean1 != null && chapterBean2 != null) {
                            chapterBean1.title + "-" + chapterBean2.title
                        } else {
                            ""
                        }
                    } else {
                        // Other questions take the title of the chapter whose Chapter_id matches,
                        // or an empty title when none is found.
                        val chapterBean: ChapterBean? = SqLiteHelper.getInstance().daoSession.chapterBeanDao.queryBuilder().where(ChapterBeanDao.Properties.QuestionType.eq(TiKuHelper.getTiKuType()), ChapterBeanDao.Properties.Chapter_id.eq(questionList[0].chapter_id)).build().unique()
                        if (chapterBean != null) {
                            chapterBean.title
                        } else {
                            ""
                        }
                    }
                    // source_type is 3 for year questions and 1 otherwise. chapter_id, year and
                    // chapter_parent_id come from the stored question, not from the comment.
                    ARouter.getInstance().build("/module_tiku/TiKuQuestionDetailsActivity")
                            .withInt("position", 0)
                            .withInt("source_type", if (is_year) 3 else 1)
                            .withInt("type", 0)
                            .withString("chapter_id", questionList[0].chapter_id)
                            .withString("year", questionList[0].year)
                            .withString("chapter_parent_id", questionList[0].chapter_parent_id)
                            .withString("like", "0")
                            .withString("title", title)
                            .withBoolean("is_look_question", true)
                            .navigation()
                }
            }
        }

        // The picture shows only for a non-empty img_url, with the same night-mode dimming as the
        // avatar. Otherwise the view is hidden, so a recycled row does not show the previous
        // comment's picture.
        if (item?.img_url?.isNotEmpty() == true) {
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.VISIBLE
            Glide.with(mContext).load(item.img_url).apply(GlideHelp.defaultOptions()).into(helper.getView(R.id.adapter_user_comment_img))
            val imgAlpha = if (NightModeUtil.isNightMode()) 0.5f else 1f
            helper.setAlpha(R.id.adapter_user_comment_img, imgAlpha)
        } else {
            helper.getView<ImageView>(R.id.adapter_user_comment_img).visibility = View.GONE
        }
        // Opens a one-image preview starting at index 0. mContext must be an Activity for the
        // cast, and img_url must be non-null, which holds whenever the view is visible to tap.
        helper.getView<ImageView>(R.id.adapter_user_comment_img).setOnClickListener {
            GPreviewBuilder.from((mContext as Activity?)!!)
                    .setData(ConvertImgUtils.toImgList(it, item?.img_url!!))
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
        }
        // Counts are shown as the raw strings from the comment. The icon flags below treat only
        // "1" as set, and any other value, null included, shows the unset icon.
        helper.setText(R.id.tv_adapter_digg_count, item?.digg_count)
        helper.setText(R.id.tv_adapter_oppos_num, item?.oppos_num)
        helper.setText(R.id.tv_adapter_coll_num, item?.coll_num)
        helper.setText(R.id.tv_adapter_reply_num, item?.reply_num)
        if (item?.is_digg().equals("1")) {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.digged_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.default_dianzan)
        }
        if (item?.is_oppos().equals("1")) {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
        }
        if (item?.is_coll().equals("1")) {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.colled_icon)
        } else {
            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.coll_icon)
        }
        // Each bind creates a fresh nested adapter for the replies. It carries the comment_id
        // (which must be non-null), the explosion effect, both source flags and the shared
        // listener. An empty or null reply list hides the nested view.
        if (item?.replay != null && item.replay.isNotEmpty()) {
            val replyAdapter = CommentReplyAdapter(explosionField, item.comment_id!!)
            val replyRecycleView = helper.getView<RecyclerView>(R.id.adapter_reply_recycle)
            replyRecycleView.visibility = View.VISIBLE
            replyRecycleView.layoutManager = LinearLayoutManager(mContext)
            replyRecycleView.adapter = replyAdapter
            replyAdapter.setFromSheet(isFromSheet)
            replyAdapter.setFromQuestion(isFromQuestion)
            replyRecycleView.setHasFixedSize(true)
            replyAdapter.setNewData(item.replay)
            replyAdapter.notifyDataSetChanged()
            replyAdapter.setOnItemClickListener(itemClickListener!!)
        } else {
            helper.getView<RecyclerView>(R.id.adapter_reply_recycle).visibility = View.GONE
        }
        // The god-comment badge needs more than 300 diggs and a non-sheet source: "301" shows it,
        // "300" does not. digg_count must be non-null and numeric.
        helper.getView<ImageView>(R.id.adapter_god_comment).visibility = if (Integer.parseInt(item?.digg_count!!) > 300) {
            if (isFromSheet) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else View.GONE
        // Local copies of the vote and collect state, shared by this bind's click listeners. Each
        // tap changes them and mirrors the result into the item.
        var is_digg_boolean = item!!.is_digg() == "1"
        var is_oppos_boolean = item.is_oppos() == "1"
        var is_coll_boolean = item.is_coll() == "1"
        var digg_num = Integer.parseInt(item.digg_count)
        var oppos_num = Integer.parseInt(item.oppos_num)
        var coll_num = Integer.parseInt(item.coll_num)

        // Only comments whose is_del() is "0" get interactive buttons. Any other value clears
        // these listeners instead, so a recycled holder cannot keep handlers from an earlier row.
        if (item.is_del() == "0") {
            // Toggles the digg. Un-digging lowers the count and sets the flag to "0". Digging
            // raises it, plays the explosion on the count and animates the count view back to full
            // scale and opacity. With digg_count "12", a first tap shows 13 and a second shows 12.
            // The listener is told on every toggle, with a comment_id that may be null here.
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener {
                val comment_id = item.comment_id
                if (item.is_del() != "1") {
                    if (is_digg_boolean) {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.default_dianzan)
                        digg_num--
                        item.set_digg("0")
                        is_digg_boolean = false
                    } else {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_digg), R.drawable.digged_icon)
                        digg_num++
                        explosionField.explode(helper.getView(R.id.tv_adapter_digg_count))
                        helper.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start()
                        item.set_digg("1")
                        is_digg_boolean = true
                    }
                    helper.setText(R.id.tv_adapter_digg_count, digg_num.toString() + "")
                    item.digg_count = digg_num.toString()
                    itemClickListener?.onDiggClick(comment_id)
                }
            }
            // Works like the digg toggle for the oppos vote, but a null comment_id makes the tap
            // do nothing, so the view, item and listener stay unchanged.
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener {
                if (item.is_del() != "1") {
                    val comment_id = item.comment_id
                    if (comment_id != null) {
                        if (is_oppos_boolean) {
                            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.oppos_icon)
                            oppos_num--
                            item.set_oppos("0")
                            is_oppos_boolean = false
                        } else {
                            SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_oppos), R.drawable.opposed_icon)
                            oppos_num++
                            item.set_oppos("1")
                            is_oppos_boolean = true
                        }
                        helper.setText(R.id.tv_adapter_oppos_num, oppos_num.toString() + "")
                        item.oppos_num = oppos_num.toString()
                        itemClickListener?.onOpposClick(comment_id)
                    }
                }
            }

            // setGone with false hides the collect button for sheet comments, and its listener
            // also ignores taps while isFromSheet is true.
            if (isFromSheet) {
                helper.setGone(R.id.adapter_coll_layout, false)
            }
            // Uncollecting passes the holder's current adapter position to onCollClick, and
            // collecting passes -1.
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener {
                if (item!!.is_del() != "1" && !isFromSheet) {
                    val comment_id = item.comment_id
                    var pos = -1
                    if (is_coll_boolean) {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.coll_icon)
                        coll_num--
                        pos = helper.adapterPosition
                        item.set_coll("0")
                        is_coll_boolean = false
                    } else {
                        SkinManager.get().setImageDrawable(helper.getView(R.id.iv_adapter_coll), R.drawable.colled_icon)
                        coll_num++
                        item.set_coll("1")
                        is_coll_boolean = true
                    }
                    helper.setText(R.id.tv_adapter_coll_num, coll_num.toString() + "")
                    item.coll_num = coll_num.toString()
                    itemClickListener?.onCollClick(comment_id, pos)
                }
            }
            // With reply_num "0" the reply dialog opens at once; any other count routes to the
            // reply screen with user_id and comment_id, plus is_from_sheet and is_question for
            // sheet comments. For sheet comments the dialog data starts with question_id when
            // isFromQuestion is set and sheet_id otherwise, and the question variant also passes
            // sheet_id as an extra last argument.
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener {
                if (item!!.is_del() != "1") {
                    if (item.reply_num == "0") {
                        if (isFromSheet) {
                            if (isFromQuestion) {
                                itemClickListener?.showReplyDialog(TempCommentData(item.question_id, item.comment_id, item.to_user_id, item.content, item.img_url, "", "", "", item.user_id, item.nickname, item.sheet_id))
                            } else {
                                itemClickListener?.showReplyDialog(TempCommentData(item.sheet_id, item.comment_id, item.to_user_id, item.content, item.img_url, "", "", "", item.user_id, item.nickname))
                            }
                        } else {
                            itemClickListener?.showReplyDialog(TempCommentData(item.question_id, item.comment_id, item.to_user_id, item.content, item.img_url, "", "", "", item.user_id, item.nickname))
                        }
                    } else {
                        if (isFromSheet) {
                            ARouter.getInstance().build("/tiku/QuestionBankReplyCommentActivity").withString("user_id", item.user_id).withString("comment_id", item.comment_id).withBoolean("is_from_sheet", true).withBoolean("is_question", isFromQuestion).navigation()
                        } else {
                            ARouter.getInstance().build("/tiku/QuestionBankReplyCommentActivity").withString("user_id", item.user_id).withString("comment_id", item.comment_id).navigation()
                        }
                    }
                }
            }

            // Tapping the text opens the reply dialog with the same first-argument rule as the
            // reply button, but the sheet-question case here passes no extra sheet_id.
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener {
                if (item!!.is_del() == "0") {
                    if (isFromSheet) {
                        if (isFromQuestion) {
                            itemClickListener?.showReplyDialog(TempCommentData(item.question_id, item.comment_id, item.to_user_id, item.content, item.img_url, "", "", "", item.user_id, item.nickname))
                        } else {
                            itemClickListener?.showReplyDialog(TempCommentData(item.sheet_id, item.comment_id, item.to_user_id, item.content, item.img_url, "", "", "", item.user_id, item.nickname))
                        }
                    } else {
                        itemClickListener?.showReplyDialog(TempCommentData(item.question_id, item.comment_id, item.to_user_id, item.content, item.img_url, "", "", "", item.user_id, item.nickname))
                    }
                }
            }

            // The posted check above runs after this one and decides the final visibility of the
            // toggle.
            if (helper.getView<TextView>(R.id.adapter_user_comment_content).lineCount > 5) {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).visibility = View.GONE
            }
            // Tapping the avatar opens the author's home page with profile fields taken from the
            // comment, with location sent as colleges_name.
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener {
                ARouter.getInstance().build("/my/UserHomePageActivity").withString("avatar", item.avatar).withString("nickname", item.nickname).withString("colleges_name", item.location).withString("postgraduate_name", item.postgraduate_name).withString("user_id", item.user_id).withString("is_official", item.is_official()).navigation()
            }
        } else {
            //屏蔽所有的点击
            helper.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener(null)
            helper.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener(null)
            helper.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener(null)
            helper.getView<CircleImageView>(R.id.adapter_user_icon).setOnClickListener(null)
        }
    }

    /**
     * Replaces the listener used by this adapter; nested reply adapters created in later binds
     * receive the same instance.
     */
    fun setOnItemClickListener(itemClickListener: ModifyCommentListener) {
        this.itemClickListener = itemClickListener
    }

}
