/*
 * Binds each exam-sheet question into a list row and handles the answer and tag flows started from
 * that row. convert fills the title, title image, a nested option list, answer statistics, star
 * rating, tags and the answer sections, and hands the row's views to helper listener classes. Tags
 * are cached per adapter position in tagListHashMap and fetched through the presenter while
 * missing; explanation images are cached per position in questionImgBeanHashMap, filled on the
 * first tap of an image marker, and opened in a full-screen preview. Submitting an answer goes
 * through submitAnswer, getAnswer, addRecordLocal and addCount, saves a record to a set in
 * SharedPreferences, then refreshes the whole list so the row rebinds as answered. The tag dialog
 * allows at most two selections, writes them back into the tag beans and sends them through the
 * presenter.
 */
package com.lorlezo.module_tiku.adapter

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.aliyun.utils.NetWatchdog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.BaseApplication
import com.lorlezo.lib_model.bean.tiku.ImgViewBean
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionOptionBean
import com.lorlezo.lib_model.bean.tiku.SheetUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.helper.RTEditorMovementMethod
import com.lorlezo.module_tiku.presenter.TiKuSheetQuestionDetailsPresenter
import com.previewlibrary.GPreviewBuilder
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.functions.Consumer

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * fontScale is passed to the nested option and tag adapters; isFind or isReview makes convert show
 * the detail section even for unanswered questions; sheet_id is copied into every locally saved
 * answer record.
 */
class TiKuSheetQuestionDetailAdapter(data: MutableList<ItemSheetQuestionDetailsBean>?,
                                     internal var fontScale: Float,
                                     internal var isFind: Boolean,
                                     private var isReview: Boolean,
                                     internal var sheet_id: String,
                                     presenter: TiKuSheetQuestionDetailsPresenter)
    : BaseQuickAdapter<ItemSheetQuestionDetailsBean, BaseViewHolder>(R.layout.item_new_ti_ku_questions_details, data) {
    /**
     * Cached tag lists keyed by the adapter position as a string, such as "0"; convert only calls
     * the presenter for positions that have no key yet, and delTag removes a key so the next bind
     * fetches again.
     */
    val tagListHashMap = HashMap<String, MutableList<TiKuQuestionTagBean>?>()
    /**
     * Shared by initFlowLayout and its tag views: false once two tags are selected, which disables
     * every tag view built afterwards.
     */
    var tag_enable: Boolean = true
    /**
     * Image URL lists per adapter position string, filled the first time an image marker in that
     * row is tapped and reused by later taps; nothing here clears it.
     */
    private val questionImgBeanHashMap = HashMap<String, QuestionImgBean>()
    private var mPresenter: TiKuSheetQuestionDetailsPresenter = presenter

    /**
     * Every listener gets the full set of row views so it can update this row directly, without
     * waiting for a rebind.
     */
    override fun convert(helper: BaseViewHolder, item: ItemSheetQuestionDetailsBean?) {
        // Captured once and used for the cache keys, the presenter call and the listeners; the
        // title fallback reads helper.adapterPosition again.
        val adapterPosition = helper.adapterPosition
        LogUtils.i("xiaoming-->" + adapterPosition, item.toString())
        val titleView = helper.getView<TextView>(R.id.tv_question_title)
        val titleImgView = helper.getView<ImageView>(R.id.tv_question_title_img)
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        val commentNumView = helper.getView<TextView>(R.id.tv_question_comment_num)
        val submitView = helper.getView<TextView>(R.id.tv_submit)
        val layoutDetail = helper.getView<LinearLayout>(R.id.layout_detail)
        val layoutStar = helper.getView<View>(R.id.layout_star)
        val star1 = helper.getView<ImageView>(R.id.iv_star_1)
        val star2 = helper.getView<ImageView>(R.id.iv_star_2)
        val star3 = helper.getView<ImageView>(R.id.iv_star_3)
        val star4 = helper.getView<ImageView>(R.id.iv_star_4)
        val star5 = helper.getView<ImageView>(R.id.iv_star_5)
        val layoutCount = helper.getView<LinearLayout>(R.id.layout_count)
        val tvCount = helper.getView<TextView>(R.id.tv_count)
        val layoutTiQian = helper.getView<LinearLayout>(R.id.layout_ti_qian)
        val recyclerViewTiQ = helper.getView<RecyclerView>(R.id.recyclerView_ti_q)

        val tvTiQ = helper.getView<TextView>(R.id.tv_ti_q)
        val rlPlayer = helper.getView<RelativeLayout>(R.id.rl_player)
        val videoView = helper.getView<ImageView>(R.id.iv_video)
        val playImg = helper.getView<TextView>(R.id.tv_play)
        val ivAnswer = helper.getView<TextView>(R.id.iv_answer)
        val tvJC = helper.getView<TextView>(R.id.tv_j_c)
        val questionSyllabus = helper.getView<TextView>(R.id.tv_question_syllabus)
        val questionRecovery = helper.getView<TextView>(R.id.tv_recovery)
        val questionRestore = helper.getView<TextView>(R.id.tv_restore)
        val questionExplain = helper.getView<TextView>(R.id.tv_explain)

        // A null item skips all binding, so a recycled row keeps whatever it last showed.
        item?.let {
            if (!TextUtils.isEmpty(item.title)) {
                // With s_num 3, title "X" and type "2" the title reads "3.X(多选)"; with type null
                // at position 0 it reads "1.X", numbered by position instead of s_num.
                titleView.text = if (item.type != null) {
                    if (("2" == item.type)) {
                        "${item.s_num}.${item.title}(多选)"
                    } else {
                        "${item.s_num}.${item.title}"
                    }
                } else {
                    "${helper.adapterPosition + 1}.${item.title}"
                }
            }
            // The title image is loaded and shown only when it has a URL and a network is
            // available; otherwise it is hidden.
            if (!TextUtils.isEmpty(item.title_img) && NetWatchdog.hasNet(mContext)) {
                Glide.with(mContext).load(item.title_img).into(titleImgView)
                titleImgView.visibility = View.VISIBLE
                try {
                    // throttleFirst drops further taps within 300 ms of the first one, so a double
                    // tap opens one preview; a new subscription is made on every bind.
                    val observable = RxView.clicks(titleImgView)
                            .throttleFirst(300, TimeUnit.MILLISECONDS)
                    observable.subscribe(TiKuSheetQuestionDetailAdapterImageClickListener(item, this, titleView, helper, titleImgView,
                            submitView, layoutDetail, commentNumView, recyclerView, tvCount, layoutCount,
                            rlPlayer, star1, star2, star3, star4, star5, layoutStar,
                            adapterPosition, tvTiQ, recyclerViewTiQ, layoutTiQian, ivAnswer,
                            questionSyllabus, questionRecovery, questionRestore, questionExplain, tvJC))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                titleImgView.visibility = View.GONE
            }
            // An unanswered question outside find and review mode hides the detail section and
            // shows the submit button; any saved answer, or either mode, does the reverse.
            if (StringUtils.isTrimEmpty(item.user_answer) && !isFind && !isReview) {
                layoutDetail.visibility = View.GONE
                if (item.type != null)
                    if ("1" == (item.type)) {
                        submitView.visibility = View.VISIBLE
                    } else {
                        submitView.visibility = View.VISIBLE
                    }
                else {
                    submitView.visibility = View.VISIBLE
                }
            } else {
                submitView.visibility = View.GONE
                layoutDetail.visibility = View.VISIBLE
            }
            // Left unchanged when comment_count is null, so a recycled row can keep the previous
            // row's count.
            if (item.comment_count != null) {
                commentNumView.text = item.comment_count+"条评论"
            }
            // Everything else in the row, including stats, stars, tags, answer sections and the
            // submit listener, is bound only when there are options.
            val listOptions = item.option
            if (listOptions != null && !listOptions.isEmpty()) {
                // A new options adapter is made on each bind and given the user's answer and the
                // correct answer, so it can mark choices for the current state.
                val adapter = TiKuSheetOptionsAdapter(mContext, item.user_answer, item.answer, fontScale, isFind, isReview)
                val manager = LinearLayoutManager(mContext)
                manager.orientation = RecyclerView.VERTICAL
                recyclerView.layoutManager = manager
                recyclerView.adapter = adapter
                adapter.setNewData(listOptions)
                adapter.onItemClickListener = TiKuSheetQuestionDetailAdapterOptionClickListener(listOptions, item, adapter, this, titleView, helper, titleImgView,
                        submitView, layoutDetail, commentNumView, recyclerView, tvCount, layoutCount,
                        rlPlayer, star1, star2, star3, star4, star5, layoutStar,
                        adapterPosition, tvTiQ, recyclerViewTiQ, layoutTiQian, ivAnswer,
                        questionSyllabus, questionRecovery, questionRestore, questionExplain, tvJC)
                var rightRate = 0f
                var userRightRate = 0f
                // With no user count the stats box is hidden and rightRate stays 0, so the stars
                // below are set from 0.
                if (TextUtils.isEmpty(item.user_right_count)) {
                    layoutCount.visibility = View.GONE
                } else {
                    // Blank counts are written back into the item as "0" so the later toInt calls
                    // parse them.
                    if (StringUtils.isTrimEmpty(item.user_right_count)) {
                        item.user_right_count = "0"
                    }
                    if (StringUtils.isTrimEmpty(item.user_wrong_count)) {
                        item.user_wrong_count = "0"
                    }
                    // right_count and wrong_count are asserted non-null, and toInt throws on
                    // non-numeric text; nothing here catches either failure.
                    val userAllCount = item.user_right_count!!.toInt() + item.user_wrong_count!!.toInt()
                    val allCount = item.right_count!!.toInt() + item.wrong_count!!.toInt()
                    // Example: user right 3 and wrong 1 give 3/4 = 0.75, shown as "75.00"; a zero
                    // total gives 0 instead of dividing by zero.
                    userRightRate = if (userAllCount.toFloat() != 0f) item.user_right_count!!.toFloat() / userAllCount.toFloat() else 0.toFloat()
                    rightRate = if (allCount.toFloat() != 0f) item.right_count!!.toFloat() / allCount.toFloat() else 0.toFloat()
                    // Html.fromHtml colours the attempt count, right count and user rate; the
                    // site-wide rate and collect_count appear uncoloured.
                    tvCount.text = Html.fromHtml("本人作答<font color=\"#FF6364\">${item.user_right_count!!.toInt() + item.user_wrong_count!!.toInt()}</font>次，" +
                            "对<font color=\"#FF6364\">${item.user_right_count}</font>次，正确率<font color=\"#FF6364\">${String.format("%.2f", userRightRate * 100)}</font>%，" +
                            "全站正确率${String.format("%.2f", rightRate * 100)}%，" +
                            "${item.collect_count}人收藏。")
                    layoutCount.visibility = View.VISIBLE
                }
                rlPlayer.visibility = View.GONE
                // The star rating follows the site-wide rate, not the user's own rate.
                TiKuHelper.setTiKuStar(rightRate, star1, star2, star3, star4, star5)
                layoutStar.visibility = View.VISIBLE
                // A cached tag list is rendered at once; a missing one is requested from the
                // presenter below.
                if (tagListHashMap.containsKey("" + adapterPosition)) {
                    val listTag = tagListHashMap[("" + adapterPosition)]
                    // Only tags whose number is above 2 are shown inline.
                    var list = getShowList(listTag)
                    // When no tag qualifies, a text entry is shown instead, and its listener gets
                    // the full unfiltered tag list.
                    if (list == null || list.isEmpty()) {
                        tvTiQ.visibility = View.VISIBLE
                        recyclerViewTiQ.visibility = View.GONE
                        tvTiQ.setOnClickListener(TiKuSheetQuestionDetailAdapterTagClickListener(item, listTag!!, this, titleView, helper, titleImgView,
                                submitView, layoutDetail, commentNumView, recyclerView, tvCount, layoutCount,
                                rlPlayer, star1, star2, star3, star4, star5, layoutStar,
                                adapterPosition, tvTiQ, recyclerViewTiQ, layoutTiQian, ivAnswer,
                                questionSyllabus, questionRecovery, questionRestore, questionExplain, tvJC))
                    } else {
                        // Qualifying tags are shown in a horizontal list; the item listener gets
                        // both the filtered and the full list.
                        tvTiQ.visibility = View.GONE
                        recyclerViewTiQ.visibility = View.VISIBLE
                        val managerQ = LinearLayoutManager(mContext)
                        managerQ.orientation = RecyclerView.HORIZONTAL
                        recyclerViewTiQ.layoutManager = managerQ
                        val adapterQ = TiKuQuestionTagAdapter(fontScale)
                        adapterQ.setNewData(list)
                        adapterQ.onItemClickListener = TiKuSheetQuestionDetailAdapterTagItemClickListener(list, item, listTag!!, this, titleView, helper, titleImgView,
                                submitView, layoutDetail, commentNumView, recyclerView, tvCount, layoutCount,
                                rlPlayer, star1, star2, star3, star4, star5, layoutStar,
                                adapterPosition, tvTiQ, recyclerViewTiQ, layoutTiQian, ivAnswer,
                                questionSyllabus, questionRecovery, questionRestore, questionExplain, tvJC)
                        recyclerViewTiQ.adapter = adapterQ
                    }
                    layoutTiQian.visibility = View.VISIBLE
                } else {
                    // question_id is asserted non-null; this request is repeated on every bind of
                    // the position until tagListHashMap holds its key.
                    mPresenter.getTagList(adapterPosition, item.question_id!!, TiKuSheetQuestionDetailAdapterTagUpdateListener(item, this,
                            titleView, helper, titleImgView,
                            submitView,
                            layoutDetail,
                            commentNumView,
                            recyclerView,
                            tvCount,
                            layoutCount,
                            rlPlayer,
                            star1,
                            star2,
                            star3,
                            star4,
                            star5,
                            layoutStar,
                            adapterPosition,
                            tvTiQ,
                            recyclerViewTiQ,
                            layoutTiQian,
                            ivAnswer,
                            questionSyllabus,
                            questionRecovery,
                            questionRestore,
                            questionExplain, tvJC))

                }
                // Each answer section is hidden when its text is empty and shown with a coloured
                // label otherwise.
                if (TextUtils.isEmpty(item.answer)) {
                    ivAnswer.visibility = View.GONE
                } else {
                    ivAnswer.visibility = View.VISIBLE
                    ivAnswer.text = Html.fromHtml("<font color=\"#3982F7\">[正确答案]</font> ${item.answer}")
                }
                if (TextUtils.isEmpty(item.syllabus)) {
                    questionSyllabus.visibility = View.GONE
                } else {
                    questionSyllabus.visibility = View.VISIBLE
                    questionSyllabus.text = Html.fromHtml("<font color=\"#3982F7\">[考点大纲]</font> ${item.syllabus}")
                }
                if (TextUtils.isEmpty(item.recovery)) {
                    questionRecovery.visibility = View.GONE
                } else {
                    questionRecovery.visibility = View.VISIBLE
                    // Recovery text is built by getSpanBuilder9 (image type 1), restoren by
                    // getSpanBuilder8 (type 2), and explainn by getSpanBuilderAnswer (type 3,
                    // which showImg treats as explain_img).
                    questionRecovery.text = getSpanBuilder9(item, adapterPosition)
                    // TextView only passes taps to ClickableSpan objects when a movement method
                    // handles them, so without this line the image markers would not react to
                    // taps.
                    questionRecovery.movementMethod = RTEditorMovementMethod.getInstance()
                }
                if (TextUtils.isEmpty(item.restoren)) {
                    questionRestore.visibility = View.GONE
                } else {
                    questionRestore.visibility = View.VISIBLE
                    questionRestore.text = getSpanBuilder8(item, adapterPosition)
                    questionRestore.movementMethod = RTEditorMovementMethod.getInstance()
                }
                if (TextUtils.isEmpty(item.explainn)) {
                    questionExplain.visibility = View.GONE
                } else {
                    questionExplain.visibility = View.VISIBLE
                    questionExplain.text = getSpanBuilderAnswer(item, adapterPosition)
                    questionExplain.movementMethod = RTEditorMovementMethod.getInstance()
                }
                commentNumView.setOnClickListener(TiKuSheetQuestionDetailAdapterCommentClickListener(item, this, titleView, helper, titleImgView,
                        submitView, layoutDetail, commentNumView, recyclerView, tvCount, layoutCount,
                        rlPlayer, star1, star2, star3, star4, star5, layoutStar,
                        adapterPosition, tvTiQ, recyclerViewTiQ, layoutTiQian, ivAnswer,
                        questionSyllabus, questionRecovery, questionRestore, questionExplain, tvJC))
                // The JC text gets a listener built from the item alone, unlike the other row
                // listeners.
                tvJC.setOnClickListener(TiKuSheetQuestionDetailAdapterJcClickListener(item))
                submitView.setOnClickListener(TiKuSheetQuestionDetailAdapterSubmitClickListener(listOptions, item, this, titleView, helper, titleImgView,
                        submitView, layoutDetail, commentNumView, recyclerView, tvCount, layoutCount,
                        rlPlayer, star1, star2, star3, star4, star5, layoutStar,
                        adapterPosition, tvTiQ, recyclerViewTiQ, layoutTiQian, ivAnswer,
                        questionSyllabus, questionRecovery, questionRestore, questionExplain, tvJC))
            } else {
                // Without options the nested list is cleared so a recycled row does not show
                // another question's options.
                recyclerView.adapter = null
            }
        }
    }

    /**
     * Prefixes the label, colours its first six characters (the bracketed label), and turns each
     * literal "<img>" into an icon that opens an image when tapped. j counts markers from 0 in
     * text order, so the second marker opens the second URL of the list chosen by the type; the
     * marker text stays in the string but is drawn as the icon.
     */
    private fun getSpanBuilderAnswer(bean: ItemSheetQuestionDetailsBean, position: Int): SpannableStringBuilder? {
        val answer = "[答案解析]  ${bean.explainn}"
        val text = SpannableStringBuilder(answer)
        val s = mContext.resources.getColorStateList(R.color.color_3982f7)
        val textAppearanceSpan = TextAppearanceSpan(null, 0, 0, s, null)
        text.setSpan(textAppearanceSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val imgPattern = Pattern.compile("<img>")
        val textMatcher = imgPattern.matcher(answer)
        var j = 0
        while (textMatcher.find()) {
            if (textMatcher.start(0) < 0 || textMatcher.end(0) < 0) {
                continue
            }
            //这里添加需要用的图片
            val drawable = mContext.resources.getDrawable(R.drawable.icon_daan_default)
            // An ImageSpan draws a drawable within its bounds, so they are set to the intrinsic
            // size or the icon would have no size.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            text.setSpan(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                    textMatcher.start(0), textMatcher.end(0),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The ImageSpan and the MSpan cover the same range, so tapping the icon triggers the
            // MSpan.
            text.setSpan(MSpan(position, j, bean.question_id!!, false, 3),
                    textMatcher.start(0), textMatcher.end(0),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            j++
        }
        // Page references and parenthesised Latin text are styled last, over the same text.
        return getFontSet(answer, text)
    }

    /**
     * Same as getSpanBuilderAnswer but for restoren, with image type 2, which selects restore_img
     * in showImg.
     */
    private fun getSpanBuilder8(bean: ItemSheetQuestionDetailsBean, position: Int): SpannableStringBuilder {
        val recovery = "[考点还原]  ${bean.restoren}"
        val text = SpannableStringBuilder(recovery)
        val s = mContext.resources.getColorStateList(R.color.color_3982f7)
        val textAppearanceSpan = TextAppearanceSpan(null, 0, 0, s, null)
        text.setSpan(textAppearanceSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val imgPattern = Pattern.compile("<img>")
        val textMatcher = imgPattern.matcher(recovery)
        var j = 0
        while (textMatcher.find()) {
            if (textMatcher.start(0) < 0 || textMatcher.end(0) < 0) {
                continue
            }
            //这里添加需要用的图片
            val drawable = mContext.resources.getDrawable(R.drawable.icon_daan_default)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            text.setSpan(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                    textMatcher.start(0), textMatcher.end(0),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(MSpan(position, j, bean.question_id!!, false, 2),
                    textMatcher.start(0), textMatcher.end(0),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            j++
        }
        // getFontSet always returns the span it was given, so this assertion cannot fail.
        return getFontSet(recovery, text)!!
    }

    /**
     * A null bean only shows a connection-failed toast; otherwise the bean is cached for the
     * position and the preview opens. view is asserted non-null.
     */
    fun updateQuestionImg(view: View?, position: Int, imgPosition: Int, img_type: Int, bean: QuestionImgBean?) {
        if (bean != null) {
            questionImgBeanHashMap["" + position] = bean
            showImg(view!!, position, imgPosition, img_type)
        } else {
            ToastUtils.showShort("连接失败，请稍后重试")
        }
    }

    /**
     * image_type 1 selects recovery_img, 2 selects restore_img, and any other value selects
     * explain_img. The start index is clamped: marker 4 with 3 images opens index 2. The cast of
     * mContext to Activity throws inside the try when the context is not an Activity, so the
     * preview does not open.
     */
    private fun showImg(v: View, position: Int, j: Int, image_type: Int) {
        val bean = questionImgBeanHashMap["" + position]
        if (bean != null) {
            var list: List<String>? = null
            when (image_type) {
                1 -> {
                    list = bean.recovery_img
                }
                2 -> {
                    list = bean.restore_img
                }
                else -> {
                    list = bean.explain_img
                }
            }
            if (list != null && !list.isEmpty()) {
                try {
                    // An empty result, for example when every URL is blank, opens nothing.
                    val imgViewBeanList = toImgList(v, list)
                    if (!imgViewBeanList.isEmpty()) {
                        GPreviewBuilder.from(mContext as Activity)
                                .setData(imgViewBeanList)
                                .setCurrentIndex(if (j >= imgViewBeanList.size) imgViewBeanList.size - 1 else j)
                                .setType(GPreviewBuilder.IndicatorType.Dot)
                                .start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Each non-blank URL becomes a large-image entry, and every entry gets the same on-screen
     * rectangle of the tapped view as its source bounds for the preview.
     */
    private fun toImgList(v: View, list: List<String>): MutableList<ImgViewBean> {

        val imgList = ArrayList<ImgViewBean>()
        for (i in 0 until list.size) {
            val bigPic = getBigPic(list[i])
            if (!StringUtils.isTrimEmpty(bigPic)) {
                val imgViewBean = ImgViewBean(bigPic)
                val srcViewBounds = Rect()
                v.getGlobalVisibleRect(srcViewBounds)
                imgViewBean.setBounds(srcViewBounds)
                imgList.add(imgViewBean)
            }
        }
        return imgList
    }

    /**
     * Inserts "_b" before the last dot, so "p/pic.jpg" becomes "p/pic_b.jpg". With no dot,
     * lastIndexOf returns -1, substring throws, and the original string is returned.
     */
    private fun getBigPic(img: String): String {
        try {
            if (!StringUtils.isTrimEmpty(img)) {
                return img.substring(0, img.lastIndexOf(".")) + "_b" + img.substring(img.lastIndexOf("."), img.length)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return img
    }

    /**
     * The patterns run on the same plain string the span was built from, so match offsets line up
     * with span offsets. Each pattern matches full-width parentheses; page references such as
     * "（P12）" are coloured blue. Each span is exclusive-inclusive, so text inserted at its end
     * takes the same style.
     */
    private fun getFontSet(text: String, span: SpannableStringBuilder): SpannableStringBuilder? {
        val  pattern = Pattern.compile("(\\（P)(\\d+)(\\）)")
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            span.setSpan(ForegroundColorSpan(Color.parseColor("#3982f7")), matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        //（合作区P1）
        val  pattern4 = Pattern.compile("(\\（[\u4e00-\u9fa5]+)(P)(\\d+)(\\）)")
        val matcher4 = pattern4.matcher(text)
        while (matcher4.find()) {
            span.setSpan(ForegroundColorSpan(Color.parseColor("#3982f7")), matcher4.start(0), matcher4.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        //（P284～286）
        val  pattern5 = Pattern.compile("(\\（P)(\\d+)(\\～)(\\d+)(\\）)")
        val matcher5 = pattern5.matcher(text)
        while (matcher5.find()) {
            span.setSpan(ForegroundColorSpan(Color.parseColor("#3982f7")), matcher5.start(0), matcher5.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        //（P284-P286）
        val  pattern6 = Pattern.compile("(\\（P)(\\d+)(\\-P)(\\d+)(\\）)")
        val matcher6 = pattern6.matcher(text)
        while (matcher6.find()) {
            span.setSpan(ForegroundColorSpan(Color.parseColor("#3982f7")), matcher6.start(0), matcher6.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

//        （P284、P286）
        val  pattern3 = Pattern.compile("(\\（P)(\\d+)[(\\、P)(\\d+)]+(\\）)")
        val matcher3 = pattern3.matcher(text)
        while (matcher3.find()) {
            span.setSpan(ForegroundColorSpan(Color.parseColor("#3982f7")), matcher3.start(0), matcher3.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        //（boot）
        val  pattern2 = Pattern.compile("(\\（[a-zA-Z][a-zA-Z\u4e00-\u9fa5,.，。[ ]]+)(\\）)")
        val matcher2 = pattern2.matcher(text)
        while (matcher2.find()) {
            span.setSpan(StyleSpan(Typeface.BOLD), matcher2.start(0), matcher2.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return span
    }

    /**
     * Same as getSpanBuilder8 but for the recovery field, with image type 1, which selects
     * recovery_img in showImg.
     */
    private fun getSpanBuilder9(bean: ItemSheetQuestionDetailsBean, position: Int): SpannableStringBuilder {
        val recovery = "[考点还原]  ${bean.recovery}"
        val text = SpannableStringBuilder(recovery)
        val s = mContext.resources.getColorStateList(R.color.color_3982f7)
        val textAppearanceSpan = TextAppearanceSpan(null, 0, 0, s, null)
        text.setSpan(textAppearanceSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val imgPattern = Pattern.compile("<img>")
        val textMatcher = imgPattern.matcher(recovery)
        var j = 0
        while (textMatcher.find()) {
            if (textMatcher.start(0) < 0 || textMatcher.end(0) < 0) {
                continue
            }
            //这里添加需要用的图片
            val drawable = mContext.resources.getDrawable(R.drawable.icon_daan_default)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            text.setSpan(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                    textMatcher.start(0), textMatcher.end(0),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(MSpan(position, j, bean.question_id!!, false, 1),
                    textMatcher.start(0), textMatcher.end(0),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            j++
        }
        return getFontSet(recovery, text)!!
    }

    /**
     * Tap target over one image marker. position is the adapter row, spanPosition the marker's
     * index within its section, and image_type picks which URL list opens. The values are fixed at
     * bind time, so they refer to the row as it was bound.
     */
    private inner class MSpan(
            private val position: Int,
            private val spanPosition: Int,
            private val questionId: String,
            private val isExpalin: Boolean,
            private val image_type: Int) : ClickableSpan(), View.OnClickListener {

        /**
         * The first tap builds a bean from the row's three URL lists and goes through
         * updateQuestionImg, which caches it; later taps read the cache.
         */
        override fun onClick(widget: View) {
            if (questionImgBeanHashMap.containsKey("" + position)) {
                showImg(widget, position, spanPosition, image_type)
            } else {
                val bean = QuestionImgBean()
                bean.explain_img = data[position].explainn_img_url
                bean.recovery_img = data[position].recovery_img_url
                bean.restore_img = data[position].restore_img_url
                updateQuestionImg(widget, position, spanPosition, image_type, bean)
            }

        }
    }

    /**
     * Network is checked both before showing and before submitting. The content view is set on the
     * window after show(), replacing the default AlertDialog content and sizing it to 375 dp wide
     * with a transparent background. Any exception while building is printed and no dialog
     * appears.
     */
    fun showAddTagDialog(position: Int, question_id: String?, list: List<TiKuQuestionTagBean>) {
        try {
            if (!NetWatchdog.hasNet(BaseApplication.context())) {
                ToastUtils.showShort("当前无网络，请检查网络设置")
                return
            }
            val builder = AlertDialog.Builder(mContext)
            val inflater = LayoutInflater.from(mContext)
            val layout = inflater.inflate(R.layout.dialog_tag_add, null)
            val flowLayout = layout.findViewById<TagFlowLayout>(R.id.flowlayout)
            initFlowLayout(layout, inflater, flowLayout, list)
            val tvSubmit = layout.findViewById<TextView>(R.id.btn_submit)
            val dialog = builder.create()
            dialog.show()
            dialog.window!!.setContentView(layout)
            dialog.window!!.setGravity(Gravity.CENTER)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window!!.setLayout(DensityUtil.dip2px(mContext, 375f), ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.setOnDismissListener(TiKuSheetQuestionDetailAdapterDialogDismissListener)
            // Submitting writes the selection into the caller's tag beans, so the list passed to
            // addTagList carries the new choices, then closes the dialog.
            RxView.clicks(tvSubmit)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(object : Consumer<Any> {
                        override fun accept(o: Any) {
                            if (!NetWatchdog.hasNet(BaseApplication.context())) {
                                ToastUtils.showShort("当前无网络，请检查网络设置")
                                return
                            }
                            setSelectList(flowLayout.selectedList, list)
                            mPresenter.addTagList(position, question_id!!, list)
                            dialog.dismiss()
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Marks is_choice "1" for each index in the selection and "0" for the rest; a null or empty
     * selection clears every tag.
     */
    private fun setSelectList(selectedList: MutableSet<Int>?, list: List<TiKuQuestionTagBean>) {
        if (selectedList == null || selectedList.isEmpty()) {
            for (i in 0 until list.size) {
                list[i].is_choice = "0"
            }
        } else {
            for (i in 0 until list.size) {
                if (selectedList.contains(i)) {
                    list[i].is_choice = "1"
                } else {
                    list[i].is_choice = "0"
                }
            }
        }
    }

    /**
     * Limits the selection to two tags. The initial state comes from the beans' is_choice values,
     * and each selection change recomputes tag_enable, rebuilds the tag views with the new enabled
     * state, and then applies the selection again.
     */
    private fun initFlowLayout(layout: View, inflater: LayoutInflater, flowLayout: TagFlowLayout, list: List<TiKuQuestionTagBean>) {
        try {
            val mVals = getMVals(list)
            val selected = getSelected(list)
            // Example: two beans with is_choice "1" make this false, so every tag view, the
            // selected ones included, starts disabled; a null or one-item selection leaves tags
            // enabled.
            tag_enable = selected == null || selected.size != 2
            val mAdapter = object : TagAdapter<String>(mVals) {
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    val tv = inflater.inflate(R.layout.dialog_flow_tag, flowLayout, false) as TextView
                    tv.text = t
                    tv.isEnabled = tag_enable
                    return tv
                }
            }
            flowLayout.setMaxSelectCount(2)
            mAdapter.setSelectedList(selected)
            flowLayout.adapter = mAdapter
            flowLayout.setOnSelectListener(object : TagFlowLayout.OnSelectListener {
                override fun onSelected(selectPosSet: MutableSet<Int>) {
                    if (flowLayout.selectedList.size == 2) {
                        tag_enable = false
                    } else {
                        tag_enable = true
                    }
                    mAdapter.notifyDataChanged()
                    mAdapter.setSelectedList(selectPosSet)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Label is tags_name, a space, then number when it is above 0: name "A" with number "5" gives
     * "A 5", and number "0" gives "A ". Non-numeric number text makes Integer.valueOf throw. A
     * null or empty list returns null.
     */
    fun getMVals(list: List<TiKuQuestionTagBean>?): Array<String>? {
        if (list == null || list.isEmpty()) {
            return null
        } else {
            val mVals = Array<String>(list.size) {
                var bean = list[it]
                val numberBuilder = StringBuffer(" ")
                if (!StringUtils.isTrimEmpty(bean.number) && Integer.valueOf(bean.number) > 0) {
                    numberBuilder.append(bean.number)
                }
                "${bean.tags_name}${numberBuilder.toString()}"
            }
            return mVals
        }
    }

    /**
     * Returns the indices whose is_choice is "1"; null for a null or empty list, and an empty set
     * when none is chosen.
     */
    private fun getSelected(list: List<TiKuQuestionTagBean>?): MutableSet<Int>? {
        var selectSet: MutableSet<Int>? = null
        if (list != null && !list.isEmpty()) {
            val selecteds = HashSet<Int>()
            for (i in 0 until list.size) {
                if ("1" == list[i].is_choice) {
                    selecteds.add(i)
                }
            }
            selectSet = selecteds
        }
        return selectSet
    }

    /**
     * Keeps tags whose number parses above 2. A parse failure stops the loop, and the tags
     * collected before it are returned.
     */
    internal fun getShowList(list: List<TiKuQuestionTagBean>?): MutableList<TiKuQuestionTagBean> {
        val showList = ArrayList<TiKuQuestionTagBean>()
        try {
            if (list != null && !list.isEmpty()) {
                for (i in list) {
                    if (!StringUtils.isTrimEmpty(i.number) && Integer.valueOf(i.number) > 2) {
                        showList.add(i)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return showList
    }

    /**
     * Builds the answer key from the selected options. Any type other than "1" needs at least two
     * keys, so type "2" with only "A" shows the second tip and records nothing. An empty key or an
     * empty option list shows the first tip.
     */
    fun submitAnswer(listOptions: MutableList<SheetQuestionOptionBean>?, bean: ItemSheetQuestionDetailsBean) {
        try {
            if (listOptions != null && !listOptions.isEmpty()) {
                val key = getAnswer(listOptions)
                if (!StringUtils.isTrimEmpty(key)) {
                    if (!(bean.type == "1") && key.split(",").size <= 1) {
                        ToastUtils.showShort(BaseApplication.instance!!.resources.getString(R.string.answer_submit_tip_2))
                        return
                    }
                    setAnswerView(bean, addRecordLocal(key, sheet_id, bean))
                } else {
                    ToastUtils.showShort(BaseApplication.instance!!.resources.getString(R.string.answer_submit_tip))
                }
            } else {
                ToastUtils.showShort(BaseApplication.instance!!.resources.getString(R.string.answer_submit_tip))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Joins the keys of options whose isSelect is "1" in list order and drops the trailing comma:
     * A and C selected give "A,C," and then "A,C". No selection gives "".
     */
    private fun getAnswer(listOptions: MutableList<SheetQuestionOptionBean>): String {
        var key = ""
        val stringBuffer = StringBuffer(key)
        for (i in 0 until listOptions.size) {
            val optionBean = listOptions[i]
            if ("1" == optionBean.isSelect) {
                stringBuffer.append("${optionBean.key},")
            }
        }
        key = stringBuffer.toString()
        if (key.endsWith(",")) {
            key = key.substring(0, stringBuffer.length - 1)
        }
        return key
    }

    /**
     * addRecordLocal always returns a record, so every accepted submit refreshes the whole list;
     * the rebind then sees user_answer set and shows the detail section.
     */
    private fun setAnswerView(bean: ItemSheetQuestionDetailsBean, userAnswerBean: SheetUserAnswerCacheBean?) {
        if (userAnswerBean != null) {
            notifyDataSetChanged()
        }
    }

    /**
     * user_answer is set first so the rebind treats the question as answered. Correctness is exact
     * string equality with answer, so "A,C" matches "A,C" but "C,A" would not; getAnswer keeps
     * option order. The counts are copied after addCount, so the record holds the incremented
     * values. Null chapter ids are stored as "0".
     */
    fun addRecordLocal(answer: String, sheet_id: String?, questionBean: ItemSheetQuestionDetailsBean): SheetUserAnswerCacheBean? {
        questionBean.user_answer = answer
        addCount(answer, questionBean)
        val bean = SheetUserAnswerCacheBean()
        bean.answer = answer
        bean.question_id = questionBean.question_id
        bean.chapter_id = if (questionBean.chapter_id == null) "0" else questionBean.chapter_id
        bean.sheet_id = sheet_id
        bean.is_right = if (answer == questionBean.answer) "1" else "0"
        bean.wrong_num = questionBean.user_wrong_count
        bean.right_num = questionBean.user_right_count
        bean.chapter_parent_id = if (questionBean.chapter_parent_id == null) "0" else questionBean.chapter_parent_id
        //本地存储用户的答案记录
        setUserAnswerList(bean)
        return bean
    }

    /**
     * Null or blank counts count as 0. A correct answer increments both site-wide and user right
     * counts, for example right_count "10" becomes "11"; a wrong one increments both wrong counts.
     */
    private fun addCount(key: String, bean: ItemSheetQuestionDetailsBean) {
        val rightCount = (if (bean.right_count == null || StringUtils.isTrimEmpty(bean.right_count)) "0" else bean.right_count)!!.toInt()
        val wrongCount = (if (bean.wrong_count == null || StringUtils.isTrimEmpty(bean.wrong_count)) "0" else bean.wrong_count)!!.toInt()
        val userRightCount = (if (bean.user_right_count == null || StringUtils.isTrimEmpty(bean.user_right_count)) "0" else bean.user_right_count)!!.toInt()
        val userWrongCount = (if (bean.user_wrong_count == null || StringUtils.isTrimEmpty(bean.user_wrong_count)) "0" else bean.user_wrong_count)!!.toInt()
        if (bean.answer == key) {
            bean.right_count = "${rightCount + 1}"
            bean.user_right_count = "${userRightCount + 1}"
        } else {
            bean.wrong_count = "${wrongCount + 1}"
            bean.user_wrong_count = "${userWrongCount + 1}"
        }
    }

    /**
     * The whole stored set is read, one record added and the set written back under the same key
     * on each submit. A stored value that is not a set makes the cast throw, and submitAnswer's
     * catch then stops the refresh.
     */
    private fun setUserAnswerList(userAnswerBean: SheetUserAnswerCacheBean) {
        //读取本地有没有已经完成的列表
        var cacheList = (SharePreferencesUserUtil.getInstance().getObject("userAnswerSheet"))
        if (cacheList == null) {
            cacheList = HashSet<SheetUserAnswerCacheBean>()
        }
        (cacheList as MutableSet<SheetUserAnswerCacheBean?>).add(userAnswerBean)
        SharePreferencesUserUtil.getInstance().putObject("userAnswerSheet", cacheList as Serializable)
    }

    /**
     * Rebinding in review mode shows the detail section and hides submit for every question.
     */
    fun setReviewMode(review: Boolean) {
        isReview = review
        notifyDataSetChanged()
    }

    /**
     * Removing the cached list makes the next bind of that position ask the presenter for tags
     * again.
     */
    fun delTag(position: Int) {
        tagListHashMap.remove("" + position)
        notifyDataSetChanged()
    }
}
