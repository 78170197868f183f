/*
 * Binds each daily-practice question to a list row: its title, comment count, option list,
 * difficulty stars, answer and explanation blocks, and an optional video. One VideoPlayer and its
 * controller are created in init and shared by every row. Tapping a row's play label asks the
 * presenter for media info, and only then is that single player moved into the tapped row and
 * loaded through bindData. Answers submitted during the session are kept in userAnswerList by
 * question id. getUserAnswer merges them with the bean's stu_answer to decide whether the submit
 * button or the detail section shows, and option taps change the selection only while no answer is
 * recorded and find mode is off.
 */
package com.lorlezo.module_tiku.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.aliyunplayer.controller.BaseVideoPlayerController
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.view.function.CoverPictureView
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionListData
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.util.CustomerUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.helper.RTEditorMovementMethod
import com.lorlezo.module_tiku.presenter.DailyPracticeDetailPresenter
import java.util.regex.Pattern

/**
 * convert reads mList by adapter position, so mList must be indexed like the adapter's own data.
 * fontChange scales text sizes. isFindMode shows the detail section and blocks both selection and
 * submission.
 */
class DailyPracticeDetailAdapter2(private var context: Activity?,
                                  private var mList: List<DailyPracticeQuestionListData>?,
                                  private var fontChange: Float,
                                  private var mPresenter: DailyPracticeDetailPresenter?,
                                  private var isFindMode: Boolean) :
        BaseQuickAdapter<DailyPracticeQuestionListData, BaseViewHolder>(R.layout.item_new_ti_ku_questions_details, mList) {

    /**
     * There is one player for the whole adapter. It is reparented into whichever row was last
     * played, so at most one row hosts it at a time.
     */
    var tiku_player: VideoPlayer? = null
    /**
     * setController can replace this controller later. The play and open-new listeners in convert
     * are set on whichever controller is current when a row's play label is tapped.
     */
    var mController: VideoPlayerController? = null

    /**
     * Answers submitted in this session, keyed by question id
     */
    private val userAnswerList: HashMap<String, ArrayList<String>> = HashMap()

    /**
     * The player and controller exist from construction, so resetVideo, pauseVideo and destory can
     * be called before any video was played.
     */
    init {
        tiku_player = VideoPlayer(context)
        mController = VideoPlayerController(context)
        tiku_player?.setController(mController as BaseVideoPlayerController)
    }

    /**
     * Rows are re-bound on scroll and on every notifyDataSetChanged. For that reason most
     * visibilities are set explicitly in both branches, which clears state left by the question
     * previously bound to this holder.
     */
    override fun convert(helper: BaseViewHolder, item: DailyPracticeQuestionListData?) {
        val index = helper.adapterPosition
        LogUtils.e("position----->", index)
        // The bean comes from mList by position rather than from item; later listeners capture
        // this bean and index.
        val bean = mList!![index]
        setTextSize(helper)
        // Type "1" marks a multiple-choice question and gets an extra suffix; any other type shows
        // only the number and title.
        helper.getView<TextView>(R.id.tv_question_title).text = "${bean.topic_no}." + bean.title + if (bean.type == "1") "(\u591a\u9009\u9898)" else ""
        helper.getView<TextView>(R.id.tv_question_comment_num).text = "${bean.comment_num}\u6761\u8bc4\u8bba"

        // userAnswer tells the option adapter which answer to mark. When nothing is recorded it
        // stays empty and the submit button remains visible.
        var userAnswer = ""
        // A non-empty stu_answer on the bean takes precedence over the session map.
        if (bean.stu_answer.isEmpty()) {
            if (userAnswerList.containsKey(bean.exam_topic_id)) {
                for (i in 0 until userAnswerList.size) {
                    userAnswer += userAnswerList["" + i]
                }
                helper.getView<TextView>(R.id.tv_submit).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.layout_detail).visibility = View.VISIBLE
                helper.getView<LinearLayout>(R.id.layout_count).visibility = View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.tv_submit).visibility = View.VISIBLE
                helper.getView<LinearLayout>(R.id.layout_detail).visibility = View.GONE
            }
        } else {
            userAnswer = bean.stu_answer
            helper.getView<TextView>(R.id.tv_submit).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layout_detail).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layout_count).visibility = View.VISIBLE
        }
        // A fresh option adapter is built on every bind. Selection therefore lives on the option
        // items' itemSelect flags, which survive rebinding, and not on the adapter.
        val optionAdapter = DailyPracticeDetailOptionAdapter(bean.right_answer,fontChange,isFindMode)
        val linearLayoutManager = LinearLayoutManager(context)
        helper.getView<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        helper.getView<RecyclerView>(R.id.recyclerView).adapter = optionAdapter
        optionAdapter.setNewData(bean.items)
        optionAdapter.setUserAnswer(userAnswer)
        optionAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (isFindMode){
                    return
                }
                // getUserAnswer also refreshes the submit and detail visibility as a side effect.
                // Selection changes only while it returns empty, so an answered question's options
                // no longer respond to taps.
                if (bean.type == "0") {
                    // single choice: only the tapped option stays selected
                    val userAnswer = getUserAnswer(bean, helper)
                    if (userAnswer.isEmpty()) {
                        for (i in 0 until optionAdapter.itemCount) {
                            optionAdapter.getItem(i)!!.itemSelect = false
                        }
                        optionAdapter.getItem(position)!!.itemSelect = true
                        optionAdapter.notifyDataSetChanged()
                    }
                } else {
                    // multiple choice: toggle the tapped option
                    if (bean.type == "1" && getUserAnswer(bean, helper).isEmpty()) {
                        // Tapping the same option twice selects it and then deselects it; other
                        // options keep their state.
                        optionAdapter.getItem(position)!!.itemSelect = !optionAdapter.getItem(position)!!.itemSelect
                        optionAdapter.notifyDataSetChanged()
                    }
                }

            }

        }
        // The rate is appended as it stands, followed by a percent sign; it is read from item,
        // while the rest of the row uses bean.
        helper.setText(R.id.tv_count, "\u5168\u90e8\u8003\u751f\u6b63\u786e\u7387" + item?.right_answer_percent + "%\u3002")
        TiKuHelper.setTiKuStar(bean.difficult, helper.getView<ImageView>(R.id.iv_star_1), helper.getView<ImageView>(R.id.iv_star_2),
                helper.getView<ImageView>(R.id.iv_star_3), helper.getView<ImageView>(R.id.iv_star_4), helper.getView<ImageView>(R.id.iv_star_5))
        // The star row is always shown and the other header layout is always hidden for this
        // adapter.
        helper.getView<LinearLayout>(R.id.layout_star).visibility = View.VISIBLE
        helper.getView<LinearLayout>(R.id.layout_ti_qian).visibility = View.GONE
        // Find mode overrides the earlier branch, so details show and submit stays hidden even
        // when no answer exists.
        if (isFindMode) {
            helper.getView<TextView>(R.id.tv_submit).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layout_detail).visibility = View.VISIBLE
        }

        // Both an empty id and "0" mean the question has no media, and then the player container
        // is hidden.
        if (bean.media_id != "" && bean.media_id != "0") {
            helper.getView<RelativeLayout>(R.id.rl_player).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_play).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.iv_video).visibility = View.VISIBLE
            // The cover image loads only when a URL is present and the context is still set.
            if (!bean.media_img_url.isNullOrEmpty() && context != null) {
                helper.getView<RelativeLayout>(R.id.rl_player).visibility = View.VISIBLE
                Glide.with(context!!)
                        .load(bean.media_img_url)
                        .apply(GlideHelp.answerOptions())
                        .into(helper.getView<ImageView>(R.id.iv_video))
            }
            // The handler captures index and helper from this bind, and the presenter callback
            // uses them to place the player in this row.
            helper.getView<TextView>(R.id.tv_play).setOnClickListener {

                try {
                    LogUtils.i("\u70b9\u51fb\u4e8b\u4ef6\u89e6\u53d1")
                    if (bean.media_id == null)
                        return@setOnClickListener

                    // The player is moved only inside the callback, after media info for this
                    // row's media_id is delivered.
                    mPresenter!!.getMediaInfo(index, bean.media_id, object : DailyPracticeDetailAdapter.onTiKuVideoDetailsListener {
                        override fun tikuVideoDetails(tiKuMediaBean: TiKuMediaBean) {
                            // move the shared player into this item
                            if (tiku_player != null) {
                                // A View can have only one parent, so the shared player is
                                // detached from the row that last held it before it is added here.
                                // The cast assumes that parent is a RelativeLayout such as
                                // rl_player.
                                if (tiku_player?.parent != null) {
                                    (tiku_player?.parent as RelativeLayout).removeView(tiku_player)
                                }

                                helper.getView<TextView>(R.id.tv_play).visibility = View.GONE
                                helper.getView<ImageView>(R.id.iv_video).visibility = View.GONE
                                helper.getView<RelativeLayout>(R.id.rl_player).addView(tiku_player)
                            }
                            // The loading tip is shown first; bindData then sets the length and
                            // free duration and finally calls setUp with the video's vid_sts.
                            mController?.showLoadingTipView()
                            bindData(tiKuMediaBean)

                            // When is_top is "1", the open-new action shows the buy dialog for
                            // service_id. Otherwise it routes to the shop detail page with that id
                            // as goods_id.
                            mController?.setOnOpenNewClicklistener(object : VideoPlayerController.OnOpenNewClicklistener {
                                override fun onOpenNewClick() {
                                    if (tiKuMediaBean.is_top() == "1") {
                                        CustomerUtils.getBuyDialog(context!!, tiKuMediaBean.service_id, "1", "1")
                                    } else {
                                        ARouter.getInstance().build("/find/ShopDetailActivity")
                                                .withString("goods_id", tiKuMediaBean.service_id)
                                                .withInt("is_shop", 1)
                                                .navigation()
                                    }
                                }

                            })

                        }
                    })

                    // This listener is set on the shared controller each time the label is tapped,
                    // independently of the media callback. A start request is forwarded to
                    // mController.startPlay.
                    mController?.setOnPlayListener(object : CoverPictureView.OnPlayListener {
                        override fun startPlay() {
                            LogUtils.i("OnPlay\u8c03\u7528")
                            mController?.startPlay()
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            helper.getView<RelativeLayout>(R.id.rl_player).visibility = View.GONE
        }

        // Each text block below is hidden when its source field is empty and shown with a coloured
        // label otherwise.
        if (TextUtils.isEmpty(bean.right_answer)) {
            helper.getView<TextView>(R.id.iv_answer).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.iv_answer).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.iv_answer)
                    .text = Html.fromHtml("<font color=\"#3982F7\">[\u6b63\u786e\u7b54\u6848]</font> " + bean.right_answer)
        }
        if (TextUtils.isEmpty(bean.syllabus)) {
            helper.getView<TextView>(R.id.tv_question_syllabus).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_question_syllabus).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_question_syllabus)
                    .text = Html.fromHtml("<font color=\"#3982F7\">[\u8003\u70b9\u5927\u7eb2]</font> " + bean.syllabus)
        }
        if (TextUtils.isEmpty(bean.recovery)) {
            helper.getView<TextView>(R.id.tv_recovery).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_recovery).visibility = View.VISIBLE
            // Recovery and restore text carry marker spans, so they get RTEditorMovementMethod so
            // that touches on those spans are handled through it.
            helper.getView<TextView>(R.id.tv_recovery)
                    .text = getSpanBuilder9(bean, index)
            helper.getView<TextView>(R.id.tv_recovery)
                    .movementMethod = RTEditorMovementMethod.getInstance()
        }
        if (TextUtils.isEmpty(bean.a2)) {
            helper.getView<TextView>(R.id.tv_restore).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_restore).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_restore)
                    .text = getSpanBuilder8(bean, index)
            helper.getView<TextView>(R.id.tv_restore)
                    .movementMethod = RTEditorMovementMethod.getInstance()
        }
        if (TextUtils.isEmpty(bean.a1)) {
            helper.getView<TextView>(R.id.tv_explain).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_explain).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_explain)
                    .text = Html.fromHtml("<font color=\"#3982F7\">[\u7b54\u6848\u89e3\u6790]</font> " + bean.a1)
        }
        helper.getView<TextView>(R.id.tv_question_comment_num).setOnClickListener {
            ARouter.getInstance()
                    .build("/tiku/DailyPracticeCommentActivity")
                    .withString("question_id", bean.exam_topic_id)
                    .withBoolean("is_my_question_comment", false)
                    .navigation()
        }
        // The correction label is always hidden, although its click listener is still attached.
        helper.getView<TextView>(R.id.tv_j_c).visibility = View.GONE
        helper.getView<TextView>(R.id.tv_j_c).setOnClickListener {
            ARouter.getInstance().build("/module_tiku/ErrorCorrectionActivity")
                    .withString("question_id", bean.exam_topic_id)
                    .withBoolean("is_sheet", false)
                    .navigation()
        }
        // The submit handler counts the selected options of this row's option adapter before
        // recording anything.
        helper.getView<TextView>(R.id.tv_submit).setOnClickListener {
            var chooseCount = 0
            val mData = optionAdapter.data
            mData.indices.forEach {
                if (mData[it].itemSelect){
                    chooseCount++
                }
            }
            if (chooseCount < 1) {
                ToastUtils.showShort("\u8bf7\u9009\u62e9\u7b54\u6848")
            } else {
                // A multiple-choice question needs at least two selections. For example, with one
                // option chosen only a toast appears and nothing is recorded.
                if (bean.type == "1" && chooseCount < 2) {
                    ToastUtils.showShort("\u672c\u9898\u4e3a\u591a\u9009\u9898")
                } else {
                    // join the selected option numbers and clear the selection
                    var userAnswer = ""
                    // Selected item_no values are concatenated in list order; for example, "1" and
                    // "3" give "13". Clearing itemSelect removes the selection highlight once the
                    // answer is stored.
                    mData.indices.forEach {
                        if (mData[it].itemSelect) {
                            userAnswer += mData[it].item_no
                            mData[it].itemSelect = false
                        }
                    }
                    helper.getView<TextView>(R.id.tv_submit).visibility = View.GONE
                    // The answer is written both to the session map and to the bean, so later
                    // binds take the stu_answer branch.
                    addUserAnswerList(bean.exam_topic_id,userAnswer,bean.type)
                    bean.stu_answer = userAnswer
                    // getUserAnswer now returns the new stu_answer and hides submit while showing
                    // the details.
                    optionAdapter.setUserAnswer(getUserAnswer(bean, helper))
                    optionAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Rebinding every row makes setTextSize apply the new factor to visible rows.
     */
    fun notifyDataChanged(fontChange: Float) {
        this.fontChange = fontChange
        notifyDataSetChanged()
    }

    /**
     * The new controller is attached to the existing player, so the player keeps its place in
     * whichever row holds it.
     */
    fun setController(controller: VideoPlayerController) {
        this.mController = controller
        tiku_player?.setController(mController as BaseVideoPlayerController)
    }

    fun resetVideo() {
        tiku_player?.pageChangeRelease()
    }

    fun pauseVideo() {
        tiku_player?.pause()
    }

    fun showVideoImg(img: String) {

    }

    fun setVideoImage(img: String?) {
        mController?.setImage(img)
    }

    /**
     * The duration is converted to a long after multiplying by 1000; for example, 12.5 becomes
     * 12500. is_unlock "0" passes free_duration to the controller, and any other value passes 0.
     */
    fun bindData(video: TiKuMediaBean) {
        LogUtils.i("TiKuMediaBean-->" + video.toString())
        mController?.setLength((video.duration.toDouble() * 1000).toLong())
        if (video.is_unlock() == "0") {
            mController?.setFreeDuration(video.free_duration.toDouble())
        } else {
            mController?.setFreeDuration(0.toDouble())
        }
        tiku_player?.setUp(video.vid_sts)
    }

    /**
     * A factor below 1 leaves the layout's own sizes untouched. Sizes are computed from fixed
     * bases, not current sizes, so repeated calls do not compound; for example, 1.2 gives a 19.2
     * title and 18 for the 15-based blocks.
     */
    fun setTextSize(holder: BaseViewHolder) {
        if (fontChange < 1) {
            return
        }


        holder.getView<TextView>(R.id.tv_question_title).textSize = 16 * fontChange
        holder.getView<TextView>(R.id.tv_question_comment_num).textSize = 12 * fontChange

        holder.getView<TextView>(R.id.tv_submit).textSize = 15 * fontChange

        holder.getView<TextView>(R.id.tv_name).textSize = 11 * fontChange
        holder.getView<TextView>(R.id.tv_count_name).textSize = 11 * fontChange
        holder.getView<TextView>(R.id.tv_count).textSize = 11 * fontChange

        holder.getView<TextView>(R.id.ti_q_name).textSize = 11 * fontChange
        holder.getView<TextView>(R.id.tv_ti_q).textSize = 11 * fontChange

        holder.getView<TextView>(R.id.iv_answer).textSize = 15 * fontChange
        holder.getView<TextView>(R.id.tv_j_c).textSize = 15 * fontChange
        holder.getView<TextView>(R.id.tv_question_syllabus).textSize = 15 * fontChange
        holder.getView<TextView>(R.id.tv_recovery).textSize = 15 * fontChange
        holder.getView<TextView>(R.id.tv_restore).textSize = 15 * fontChange
        holder.getView<TextView>(R.id.tv_explain).textSize = 15 * fontChange

    }

    /**
     * Matches run on text, which already includes the label, so match offsets line up with
     * spanBuilder without any shifting.
     */
    fun getSpanBuilder9(bean: DailyPracticeQuestionListData, position: Int): SpannableStringBuilder? {
        // The label and two spaces are prepended to recovery, and every offset below is taken from
        // this combined string.
        val text = "[\u4e5d\u7248\u8fd8\u539f]  " + bean.recovery
        val spanBuilder = SpannableStringBuilder(text)
        // With a null family and zero style and size, this TextAppearanceSpan changes only the
        // text colour.
        val textAppearanceSpan = TextAppearanceSpan(null, 0, 0, context!!.resources.getColorStateList(R.color.color_3982f7), null)
        // colour the leading label
        spanBuilder.setSpan(textAppearanceSpan, 0, "[\u4e5d\u7248\u8fd8\u539f]".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // show a placeholder icon for every <img> marker
        val p2 = Pattern.compile("<img>")
        val m2 = p2.matcher(text)
        var spanCount = 0
        // Each literal marker is covered by an icon plus an MSpan. spanCount numbers the markers
        // from 0 in text order, and this method passes image_type 1 where getSpanBuilder8 passes
        // 2.
        while (m2.find()) {
            if (m2.start(0) < 0 || m2.end(0) < 0)
                continue
            val drawable = context!!.resources.getDrawable(R.drawable.icon_daan_default)
            // An ImageSpan drawable needs bounds to be drawn, so it is sized to its intrinsic
            // width and height.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
            spanBuilder.setSpan(imageSpan, m2.start(0), m2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanBuilder.setSpan(MSpan(position, spanCount, bean.exam_topic_id, false, 1), m2.start(0), m2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanCount++
        }
        return getFontSet(text, spanBuilder)
    }

    /**
     * Every pattern runs over text, the same string the builder was created from, so match offsets
     * apply directly. Spans from overlapping patterns stack, and the same builder is returned.
     */
    fun getFontSet(text:String,spanBuilder: SpannableStringBuilder):SpannableStringBuilder{
        // page references such as （P12）
        val p3 = Pattern.compile("(\\\uff08P)(\\d+)(\\\uff09)")
        val m3 = p3.matcher(text)
        while (m3.find()) {
            val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#3982f7"))
            spanBuilder.setSpan(foregroundColorSpan, m3.start(0), m3.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        // Same colouring as above, but a run of CJK characters may come between the opening
        // bracket and P.
        val p10 = Pattern.compile("(\\\uff08[\u4e00-\u9fa5]+)(P)(\\d+)(\\\uff09)")
        val m10 = p10.matcher(text)
        while (m10.find()) {
            val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#3982f7"))
            spanBuilder.setSpan(foregroundColorSpan, m10.start(0), m10.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        // page ranges
        val p4 = Pattern.compile("(\\\uff08P)(\\d+)(\\\uff5e)(\\d+)(\\\uff09)")
        val m4 = p4.matcher(text)
        var foregroundColorSpan: ForegroundColorSpan
        while (m4.find()) {
            foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#3982f7"))
            spanBuilder.setSpan(foregroundColorSpan, m4.start(0), m4.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        val p5 = Pattern.compile("(\\\uff08P)(\\d+)(\\-P)(\\d+)(\\\uff09)")
        val m5 = p5.matcher(text)
        while (m5.find()) {
            foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#3982f7"))
            spanBuilder.setSpan(foregroundColorSpan, m5.start(0), m5.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // lists of pages
        val p6 = Pattern.compile("(\\\uff08P)(\\d+)[(\\\u3001P)(\\d+)]+(\\\uff09)")
        val m6 = p6.matcher(text)
        while (m6.find()) {
            foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#3982f7"))
            spanBuilder.setSpan(foregroundColorSpan, m6.start(0), m6.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // bracketed text starting with a letter is shown in bold
        val p9 = Pattern.compile("(\\\uff08[a-zA-Z][a-zA-Z\u4e00-\u9fa5,.\uff0c\u3002[ ]]+)(\\\uff09)")
        val m9 = p9.matcher(text)
        while (m9.find()) {
            val styleStrong = StyleSpan(Typeface.BOLD)
            spanBuilder.setSpan(styleStrong, m9.start(0), m9.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return spanBuilder
    }


    /**
     * The span carries the row position, the marker index within the text, the question id, an
     * explanation flag and the image type. Because it is a ClickableSpan, the marker region is the
     * part a touch can reach.
     */
    private class MSpan(private val position: Int, private val spanPosition: Int, private val questionId: String, private val isExpalin: Boolean, private val image_type: Int) : ClickableSpan(), View.OnClickListener {
        override fun onClick(view: View) {

        }
    }

    /**
     * Returns the live map rather than a copy, so callers see and can change the session answers.
     */
    fun getUserAnswerList(): HashMap<String, ArrayList<String>>? {
        return userAnswerList
    }


    /**
     * An option already listed for the question is removed instead of added, so the list acts as a
     * toggle. For example, adding "13" twice leaves the key with an empty list, and getUserAnswer
     * then returns an empty string while still hiding submit.
     */
    fun addUserAnswerList(questionId: String, option: String, type: String?) {
        if (userAnswerList.containsKey(questionId)) {
            val list = userAnswerList[questionId]!!
            if (list.contains(option)){
                list.remove(option)
            }else{
                list.add(option)
            }
            userAnswerList[questionId] = list
        } else {
            val list = ArrayList<String>()
            list.add(option)
            userAnswerList[questionId] = list
        }
    }

    /**
     * The answer string comes from stu_answer if it is set, otherwise from the session list joined
     * in insertion order. Row visibility is updated to match: submit shows only when neither
     * source has an entry.
     */
    fun getUserAnswer(bean: DailyPracticeQuestionListData, helper: BaseViewHolder) :String{
        var userAnswer = ""
        if (bean.stu_answer.isEmpty()) {
            if (userAnswerList.containsKey(bean.exam_topic_id)) {
                val list = userAnswerList[bean.exam_topic_id]!!
                list.forEach {
                    userAnswer += it
                }
                helper.getView<TextView>(R.id.tv_submit).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.layout_detail).visibility = View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.tv_submit).visibility = View.VISIBLE
                helper.getView<LinearLayout>(R.id.layout_detail).visibility = View.GONE
            }
        } else {
            userAnswer = bean.stu_answer
            helper.getView<TextView>(R.id.tv_submit).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layout_detail).visibility = View.VISIBLE
        }
        return userAnswer
    }

    fun getSpanBuilder8(bean: DailyPracticeQuestionListData, position: Int): SpannableStringBuilder? {
        // This is the same construction as getSpanBuilder9, but built from a2 with its own label.
        val text = "[\u8003\u70b9\u8fd8\u539f]  " + bean.a2
        val spanBuilder = SpannableStringBuilder(text)
        val textAppearanceSpan = TextAppearanceSpan(null, 0, 0, context!!.resources.getColorStateList(R.color.color_3982f7), null)
        // colour the leading label
        spanBuilder.setSpan(textAppearanceSpan, 0, "[\u8003\u70b9\u8fd8\u539f]".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // show a placeholder icon for every <img> marker
        val p2 = Pattern.compile("<img>")
        val m2 = p2.matcher(text)
        var spanCount = 0
        while (m2.find()) {
            if (m2.start(0) < 0 || m2.end(0) < 0)
                continue
            val drawable = context!!.resources.getDrawable(R.drawable.icon_daan_default)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
            spanBuilder.setSpan(imageSpan, m2.start(0), m2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanBuilder.setSpan(MSpan(position, spanCount, bean.exam_topic_id, false,2), m2.start(0), m2.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanCount++
        }
        return getFontSet(text, spanBuilder)
    }

    /**
     * Rebinding all rows applies the mode to option taps, the submit button and the detail
     * section.
     */
    fun setFinfMode(isFindMode: Boolean) {
        this.isFindMode = isFindMode
        notifyDataSetChanged()
    }

    /**
     * This is the callback shape for delivering fetched media info; its parameter may be null.
     */
    interface onTiKuVideoDetailsListener{
        fun tikuVideoDetails(tiKuMediaBean: TiKuMediaBean?)
    }

    /**
     * Returns the same live map as getUserAnswerList, typed as non-null.
     */
    fun userAnswerList(): HashMap<String, ArrayList<String>> {
        return userAnswerList
    }

    /**
     * Releases the shared player; rows that show the play label would need a new player after
     * this.
     */
    fun destory(){
        tiku_player?.release()
    }

    /**
     * Returns PagerAdapter.POSITION_NONE for any object it is given.
     */
    fun getItemPosition(`object`: Any?): Int {
        return PagerAdapter.POSITION_NONE
    }

}
