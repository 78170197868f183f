/*
 * Drives a single question page: setData reads a serialized QuestionBean and display flags from
 * the Bundle, loads the stored answer, the options and the answer statistics from greenDAO, and
 * pushes the title, options, answer, syllabus, explanation blocks, video button and tags to the
 * contract view. Option taps change the isSelect flag on the option beans in place. Submission
 * reads those flags back into a comma-joined answer, updates the count, wrong-answer and
 * user-answer rows, and notifies the view. Tags and explanation images are fetched with RxJava on
 * the io scheduler and cached by page position in two HashMaps. setData must run before any call
 * that reads the lateinit bean or listOptions.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.source.VidSts
import com.aliyun.utils.NetWatchdog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.BaseApplication
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.tiku.CountBean
import com.lorlezo.lib_model.bean.tiku.ImgViewBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.WrongAnswerBean
import com.lorlezo.lib_model.bean.tiku.WrongAnswerCacheBean
import com.lorlezo.lib_model.greendao.gen.CountBeanDao
import com.lorlezo.lib_model.greendao.gen.OptionBeanDao
import com.lorlezo.lib_model.greendao.gen.UserAnswerBeanDao
import com.lorlezo.lib_model.greendao.gen.WrongAnswerBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.UploadModel
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.module_my.contract.TiKuItemQuestionContract
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Per-page presenter: one question is held in bean, and its options, statistics, tag cache and
 * image cache are kept in fields set or filled after setData.
 */
class TiKuItemQuestionPresenter : BasePresenter<TiKuItemQuestionContract.View>(), TiKuItemQuestionContract.Presenter{


    /**
     * model serves tags, explanation images and media info; mIMModel serves the short-lived video
     * credentials used in getVidSts.
     */
    internal var model: TiKuHomePageModel = ModelTiKuHomePage.getTiKuHomePageModel()
    internal var uploadModel: UploadModel = AllModelSingleton.getUploadModel()
    internal var mainModel: MainModel = AllModelSingleton.getMainModel()
    internal var mIMModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * Text scale read from the "fontSize" preference in setData (default 1.0) and passed on with
     * the option and tag data so they render at the same scale.
     */
    private var fontChange:Float = 1.0f
    /**
     * Filled from QuestionConstants only for source types 5 and 2; getExamUserAnswerBean scans it
     * by question_id.
     */
    private var userAnswerBeanList: List<UserAnswerBean>? = null
    /**
     * Chooses how the title is numbered, where the stored answer is looked up and whether a
     * submitted answer also goes into the "userAnswerRandom" preference set.
     */
    private var source_type:Int = 0
    /**
     * Page index from the Bundle. It numbers the title when no other number applies and, as a
     * string, keys both caches: position 3 becomes key "3".
     */
    private var position :Int = 0
    private lateinit var bean:QuestionBean
    var titleImageUrl:String? = null
    private lateinit var listOptions:List<OptionBean>
    /**
     * Set to true in setData for source types 5 and 2 and never reset, so the detail layout stays
     * visible on those pages whether or not an answer exists.
     */
    private var isReview = false
    /**
     * Read from the "isSee" Bundle flag; when true the detail layout is shown and the view passes
     * it back so setOptionClick ignores taps.
     */
    private var isFind:Boolean = false
    /**
     * Uses Locale.US so the decimal separator is always '.'. updateDifficulty parses the formatted
     * rate back with toFloat, and a comma separator would make that parse throw.
     */
    private val df = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))

    /**
     * Statistics row for the current question, or null when none is stored. updateCommentNum
     * reloads it, and submission passes it to addCount to be incremented.
     */
    private var mCountBean: CountBean? = null
    /**
     * Last credential object built by getVidSts; it is attached to the media bean handed to the
     * view.
     */
    private var mVidSts: VidSts? = null
    /**
     * Full tag list per position key. A present key, even one mapped to an empty list, stops
     * setData from requesting tags again; addTagList removes the key to force a reload.
     */
    private val tagListHashMap: HashMap<String, List<TiKuQuestionTagBean>> = HashMap()
    /**
     * Image URL lists per position key, filled on the first tap of an <img> span so that later
     * taps open the preview without a request.
     */
    private val questionImgBeanHashMap: HashMap<String, QuestionImgBean> = HashMap()

    /**
     * Fills the whole page from the Bundle. If the Bundle or its "questionBean" entry is missing,
     * it toasts and returns before anything else, so bean stays uninitialized. After that the
     * order matters: the stored answer is looked up before the options so the adapter can show it,
     * and statistics are loaded before updateDifficulty reads mCountBean.
     */
    @SuppressLint("CheckResult")
    override fun setData(arguments: Bundle?) {
        if (arguments == null) {
            ToastUtils.showShort("暂无此题信息")
            return
        }
        val questionBeanSerializable = arguments.getSerializable("questionBean")
        if (questionBeanSerializable == null) {
            ToastUtils.showShort("暂无此题信息")
            return
        }

        // The stored value is cast to Float, so the preference must have been written as a float.
        fontChange = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float
        mView.setTextSize(fontChange)
        bean = arguments.getSerializable("questionBean") as QuestionBean
        position = arguments.getInt("position",0)
        source_type = arguments.getInt("source_type", 0)
        isFind = arguments.getBoolean("isSee",false)
        // Only these two source types load the answer list that getExamUserAnswerBean later
        // searches.
        if (source_type == 5 || source_type == 2) {
            userAnswerBeanList = QuestionConstants.getUserAnswerBean()
        }


        // The title is shown only when non-empty. Source types 1 and 4 prefix s_num, falling back
        // to number_number when s_num is null, empty or "0". Types 2 and 3 prefix number_number,
        // and all other types or a null type use position + 1. Type "2" appends (多选). Example:
        // s_num "0", number_number "12", title "X", type "2" gives "12.X(多选)".
        if (bean.title.length > 0) {
            if(bean.type != null){
                if (bean.type == "2") {
                    when {
                        this.source_type == 1 || this.source_type == 4 -> {
                            var s_num :String? = bean.s_num
                            if(s_num.isNullOrEmpty()||s_num == "0"){
                                if(!bean.number_number.isNullOrEmpty()){
                                    s_num = bean.number_number
                                }
                            }
                            mView.setQuestionType(s_num + "." + bean.title + "(多选)")
                        }
                        // These types never fall back: number_number is used as it stands.
                        this.source_type == 2 || this.source_type == 3 -> mView.setQuestionType(bean.number_number + "." + bean.title + "(多选)")
                        else -> mView.setQuestionType((position + 1).toString() + "." + bean.title + "(多选)")
                    }
                } else {
                    when {
                        this.source_type == 1 || this.source_type == 4 -> {
                            var s_num :String? = bean.s_num
                            if(s_num.isNullOrEmpty()||s_num == "0"){
                                if(!bean.number_number.isNullOrEmpty()){
                                    s_num = bean.number_number
                                }
                            }
                            mView.setQuestionType(s_num + "." + bean.title)
                        }
                        this.source_type == 2 || this.source_type == 3->mView.setQuestionType("" + bean.number_number + "." + bean.title)
                        else -> mView.setQuestionType((position + 1).toString() + "." + bean.title)
                    }
                }
            }else{
                mView.setQuestionType((position + 1).toString() + "." + bean.title)
            }
        }
        // The title image is shown only when a URL exists and the device is online. titleImageUrl
        // mirrors this, so getTitleImage returns null whenever the image is hidden.
        if (!TextUtils.isEmpty(bean.title_img) && NetworkUtils.isConnected()) {
            titleImageUrl = bean.title_img
            mView.showTitleImage(bean.title_img)
        } else {
            titleImageUrl = null
            mView.hideTitleImage()
        }
        //答案
        val userDaoSession = SqLiteHelper.getInstance().userDaoSession
        // Detaching clears greenDAO's identity cache for this DAO, so the query below reads the
        // current row from the database and not an entity object cached earlier.
        userDaoSession.userAnswerBeanDao.detachAll()

        var userAnswerRandom: UserAnswerBean? = null

        // Where the previous answer comes from depends on source type: types 1 and 3 query the
        // database by tiku type and question id, type 6 uses the preference set, and types 5 and 2
        // use the exam list. Every other type leaves it null.
        if (source_type == 1 || source_type == 3) {

            val userDaoSession = SqLiteHelper.getInstance().userDaoSession
            val userAnswerBeanDao = userDaoSession.userAnswerBeanDao
            userAnswerRandom = userAnswerBeanDao
                .queryBuilder()
                .where(UserAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),UserAnswerBeanDao.Properties.Question_id.eq(bean.question_id))
                .build().unique()

        } else if (source_type == 6) {
            // Looks up an answer saved by addUserAnswerLocal for source types 6 and 5.
            userAnswerRandom = getUserAnswerRandom(bean.question_id)
        } else if (source_type == 5 || source_type == 2) {
            isReview = true
            // Exam answers are matched by question_id only; the position argument does not affect
            // the result.
            userAnswerRandom = getExamUserAnswerBean(bean.question_id, position)
        }

        // The detail layout is hidden only when there is no prior answer and neither the see flag
        // nor review mode is set.
        if (userAnswerRandom == null && !isFind && !isReview) {
            mView.hideDetailLayout(bean.type)
        } else {
            mView.showDetailLayout()
        }

        // Loads the statistics row and, when one exists, shows its comment count and star rating.
        updateCommentNum()
        //选项
        val daoSession = SqLiteHelper.getInstance().daoSession
        daoSession.optionBeanDao.detachAll()
        // The option type code is 1 when the "ti_ku_type" preference is "health" and 2 otherwise.
        // Ordering by Key puts options in key order, which also fixes the order of keys in the
        // answer that getAnswer builds.
        listOptions = daoSession.optionBeanDao.queryBuilder()
            .where(  OptionBeanDao.Properties.Question_id.eq(bean.question_id),
                OptionBeanDao.Properties.QuestionTiType.eq(if(SharePreferencesUserUtil.getInstance().getValue("ti_ku_type", "health")=="health") 1 else  2) )
            .orderAsc(OptionBeanDao.Properties.Key).build().list()
        // With no options the adapter is not given data at all.
        if(listOptions.isNotEmpty()){
            mView.setOptionAdapterData(userAnswerRandom, bean.answer, fontChange, isFind, isReview, listOptions)
        }
        // updateCommentNum only calls this when a row exists; this call also covers the null case,
        // which hides the count text and sets zero stars.
        updateDifficulty()
        // A cached entry is filtered and shown without a request. Otherwise an offline device
        // stores an empty list, which hides the tags, and an online one fetches them.
        if(tagListHashMap.containsKey(""+position)){
            val showList = getShowList(tagListHashMap[""+position])
            if(showList.isNotEmpty()){
                mView.showTagList(showList,fontChange)
            }else{
                mView.hideTagList()
            }
        }else{
            // The empty list is cached under this position, so this presenter will not request
            // tags for it again until addTagList removes the key.
            if (!NetWatchdog.hasNet(BaseApplication.context())) {
                updateTagList(position,ArrayList())
            }else{
                getTagList()
            }

        }
        // Html.fromHtml colors only the bracketed label blue; the answer text follows in the
        // default color.
        if(TextUtils.isEmpty(bean.answer)){
            mView.hideIvAnswer()
        }else{
            val tv = Html.fromHtml("<font color=\"#3982F7\">[正确答案]</font>" + " " + bean.answer)
            mView.showIvAnswer(tv)
        }
        if(TextUtils.isEmpty(bean.syllabus)){
            mView.hideQuestionSyllabus()
        }else{
            val tv = Html.fromHtml("<font color=\"#3982F7\">[考点大纲]</font>" + " " + bean.syllabus)
            mView.showQuestionSyllabus(tv)
        }

        // Each of the three explanation blocks gets a header, placeholder images and
        // page-reference styling. The image type passed to MSpan is 1 for recovery, 2 for restoren
        // and 3 for explainn, and showImg uses it to choose the matching image list.
        if(TextUtils.isEmpty(bean.recovery)){
            mView.hideRecovery()
        }else{
            mView.showRecovery(getSpanBuilder9(bean,position))
        }
        if(TextUtils.isEmpty(bean.restoren)){
            mView.hideRestore()
        }else{
            mView.showRestore(getSpanBuilder8(bean,position))
        }

        if (TextUtils.isEmpty(bean.explainn)) {
            mView.hideExplain()
        } else {
            mView.showExplain(getSpanBuilderAnswer(bean,position))

        }
        // A media_id that is null, empty or "0" means there is no video, so the video entry is
        // hidden.
        if(bean.media_id == null||bean.media_id == ""||bean.media_id == "0"){
            mView.hideVideoImg()
        }else{
            mView.showVideoImg(bean.media_img)

        }
    }

    /**
     * Returns the URL set in setData, or null when the title image was hidden.
     */
    override fun getTitleImage(): String? {
        return titleImageUrl
    }

    /**
     * Detaching first makes the query see rows written by addCount during submission. The row is
     * matched on both question_id and questionTiType. When no row exists, the view is not updated.
     */
    override fun updateCommentNum() {
        SqLiteHelper.getInstance().userDaoSession.countBeanDao.detachAll()
        // unique() returns null when no row matches, which leaves mCountBean null.
        mCountBean = SqLiteHelper.getInstance().userDaoSession.countBeanDao.queryBuilder().where(CountBeanDao.Properties.Question_id.eq(bean.question_id) ,CountBeanDao.Properties.Question_ti_type.eq(bean.questionTiType)).unique()
        mCountBean?.let {
            mView.showCommentCount(it.comment_count + "条评论")
            updateDifficulty()
        }
    }

    /**
     * Shows personal and overall correct percentages and sets the star rating from the overall
     * rate. Example: self counts 3 right and 1 wrong give "75.00"; overall counts 40 right and 10
     * wrong give "80.00" and 80.0 stars. The counts are strings, so a non-numeric value throws;
     * the catch hides the text and the stars stay at 0.
     */
    override fun updateDifficulty() {
        if (mCountBean == null) {
            mView.hideTvCount()
            mView.showStar(0f)
            return
        }
        var myRate = 0F
        try {
            var personal = 0.0
            // Guards the division: with no personal attempts the percentage stays 0.0 and not NaN.
            if ((mCountBean!!.self_right_count.toDouble() + mCountBean!!.self_wrong_count.toDouble()) > 0) {
                personal =
                    mCountBean!!.self_right_count.toDouble() * 100 / (mCountBean!!.self_right_count.toDouble() + mCountBean!!.self_wrong_count.toDouble())
            }

            var rate = 0.0
            if (mCountBean!!.right_count.toDouble() + mCountBean!!.wrong_count.toDouble() > 0) {
                rate =
                    mCountBean!!.right_count.toDouble() * 100 / (mCountBean!!.right_count.toDouble() + mCountBean!!.wrong_count.toDouble())
            }
            val personalText = df.format(personal)
            val rateText = df.format(rate)


            // The stars reflect the overall rate, not the personal one.
            myRate = rateText.toFloat()

            // Personal figures are wrapped in red font tags and overall figures are plain. The
            // attempt totals use toInt, so a count such as "3.0" would throw here and go to the
            // catch.
            val detail = "本人作答" +
                    "<font color=\"#FF6364\">" + (mCountBean!!.self_right_count.toInt() + mCountBean!!.self_wrong_count.toInt()) + "</font>" + "次，" +
                    "对" + "<font color=\"#FF6364\">" + mCountBean!!.self_right_count + "</font>" + "次" +
                    "，正确率" + "<font color=\"#FF6364\">" + personalText + "</font>" + "%，" +
                    "本题全部考生作答" + (mCountBean!!.right_count.toInt() + mCountBean!!.wrong_count.toInt()) + "次，" +
                    "对" + mCountBean!!.right_count + "次" +
                    "，正确率" + rateText + "%，" +
                    mCountBean?.collect_count + "人收藏。"

            mView.showTvCount(Html.fromHtml(detail))

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            mView.hideTvCount()
        }

        // Runs on success and after a caught failure; in the failure case myRate is still 0.
        mView.showStar(myRate)
    }

    /**
     * A blank id returns null without reading preferences. Otherwise the first saved answer with
     * the same question_id is returned.
     */
    private fun getUserAnswerRandom(question_id:String):UserAnswerBean?{
        if (StringUtils.isTrimEmpty(question_id)) {
            return null
        }
        val userAnswerListRandom = getUserAnswerListRandom()
        if (userAnswerListRandom.isNotEmpty()) {
            for (bean in userAnswerListRandom) {
                if (bean.question_id == question_id) {
                    return bean
                }
            }
        }
        return null
    }
    /**
     * The stored object is cast to Set<UserAnswerBean>; when nothing is stored, an empty set is
     * returned so callers can iterate without a null check.
     */
    private fun getUserAnswerListRandom(): Set<UserAnswerBean> {
        return if ( SharePreferencesUserUtil.getInstance().getObject("userAnswerRandom") == null) {
            emptySet()
        } else SharePreferencesUserUtil.getInstance().getObject("userAnswerRandom") as Set<UserAnswerBean>
    }

    /**
     * Returns the first exam answer with this question_id, or null when the list is unset or has
     * no match.
     */
    private fun getExamUserAnswerBean(question_id:String,position: Int):UserAnswerBean?{
        if (userAnswerBeanList != null) {
            for (bean in userAnswerBeanList!!) {
                if (bean.question_id == question_id) {
                    return bean
                }
            }
        }
        return null
    }

    /**
     * Changes only the selection flags and asks the view to redraw. It returns without change when
     * the index is past the list, when an answer already exists for the page, or when the see flag
     * is set.
     */
    override fun setOptionClick(
        userAnswerBean: UserAnswerBean?,
        answer: String,
        fontChange: Float,
        isFind: Boolean,
        isReview: Boolean,
        listOptions: List<OptionBean>,
        option_position: Int
    ) {
        // Only the upper bound is checked; the caller must pass a non-negative index.
        if (option_position >= listOptions.size) {
            return
        }
        if (userAnswerBean != null) {
            return
        }
        if (isFind) {
            return
        }
        // The type test reads the presenter's own bean; the loop variable below shadows that name
        // but only within the loop.
        if (bean.type == "1") {
            //单选
            for (bean in listOptions) {
                bean.setIsSelect("2")
            }
            if (listOptions[option_position] != null) {
                listOptions[option_position].setIsSelect("1")
            }
            mView.optionDataSetChanged()
        } else {
            //多选
            if (listOptions[option_position] != null) {
                // Multiple choice toggles: an unset or "2" flag becomes "1", and "1" becomes "2".
                // Other options keep their state.
                if (listOptions[option_position].getIsSelect() == null || listOptions[option_position].getIsSelect() == "2") {
                    listOptions[option_position].setIsSelect("1")
                } else {
                    listOptions[option_position].setIsSelect("2")
                }
                mView.optionDataSetChanged()
            }

        }
    }

    /**
     * Checks before recording: an empty option list or no selection shows the generic tip. For any
     * type other than "1", fewer than two selected keys shows the second tip. Any exception thrown
     * while recording is printed and nothing more happens.
     */
    private fun submitAnswer(listOptions: List<OptionBean>?, bean: QuestionBean, countBean: CountBean?) {
        try {
            if (listOptions != null && listOptions.isNotEmpty()) {
                val answer = getAnswer(listOptions)
                if (!StringUtils.isTrimEmpty(answer)) {
                    if ("1" != bean.type) {
                        // Example: "A,C" splits into two parts and is accepted; "B" alone is
                        // rejected for a multi-choice question.
                        val split = answer.split(",")
                        if (split.size > 1) {
                            setAnswerView(bean, addRecordLocal(source_type, answer, bean, countBean))
                        } else {
                            ToastUtils.showShort(BaseApplication.instance!!.resources.getString(R.string.answer_submit_tip_2))
                        }
                    } else {
                        setAnswerView(bean, addRecordLocal(source_type, answer, bean, countBean))
                    }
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
     * Statistics are updated first, which also records a wrong answer on a mismatch, and then the
     * answer row is written. The returned row, or null, decides whether the view is notified.
     */
    fun addRecordLocal(source_type: Int, answer: String, bean: QuestionBean, countBean: CountBean?): UserAnswerBean? {
        addCount(source_type, answer, bean, countBean)
        return addUserAnswerLocal(source_type, answer, bean)
    }

    /**
     * Correctness is an exact string comparison with bean.answer. Because options are sorted by
     * key, selecting C then A still yields "A,C", which matches an answer of "A,C" and stores "1".
     */
    private fun addUserAnswerLocal(source_type: Int, answer: String, bean: QuestionBean): UserAnswerBean? {
        var userAnswerBean: UserAnswerBean? = null
        try {

            // question_id and the chapter fields come from the presenter's bean, while
            // question_type and answer come from the parameter; setSubmitAnswerClick passes the
            // same object for both.
            userAnswerBean = UserAnswerBean(
                null, this.bean.question_id, TiKuHelper.getTiKuType(), bean.question_type,
                answer, ("" + if (bean.answer == answer) 1 else 0), this.bean.chapter_id,
                this.bean.chapter_parent_id, this.bean.year, this.bean.number
            )
            SqLiteHelper.getInstance().userDaoSession.userAnswerBeanDao.insertOrReplace(userAnswerBean)
            SqLiteHelper.getInstance().userDaoSession.userAnswerCacheBeanDao.insertOrReplace(UserAnswerCacheBean(userAnswerBean))
            // These two source types also keep the answer in the preference set so
            // getUserAnswerRandom can find it when the page is shown again.
            if (source_type == 6||source_type == 5) {
                setUserAnswerListRandom(userAnswerBean)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return userAnswerBean
    }

    /**
     * Reads, adds to and writes back the whole set. The stored object is cast to HashSet, so it
     * must have been saved as one; the write here always saves a HashSet.
     */
    private fun setUserAnswerListRandom(userAnswerBean: UserAnswerBean?) {
        var userAnswerBeanList: HashSet<UserAnswerBean>? = SharePreferencesUserUtil.getInstance().getObject("userAnswerRandom") as HashSet<UserAnswerBean>?
        if (userAnswerBeanList == null) {
            userAnswerBeanList = HashSet()
        }
        if (userAnswerBean != null) {
            userAnswerBeanList.add(userAnswerBean)
        }
        SharePreferencesUserUtil.getInstance().putObject("userAnswerRandom", userAnswerBeanList)
    }

    /**
     * Joins the keys of options flagged "1" in list order and drops the final comma. Example: keys
     * A, B, C with A and C selected build "A,C," and return "A,C". With no selection the result is
     * "".
     */
    private fun getAnswer(listOptions: List<OptionBean>): String {
        val buffer = StringBuffer("")
        try {
            for (i in listOptions.indices) {
                val optionBean = listOptions[i]
                if ("1" == optionBean.isSelect) {
                    buffer.append(optionBean.key + ",")
                }
            }
            var answer = buffer.toString()
            // The buffer and the string have the same length here, so cutting by buffer.length
            // removes just the trailing comma.
            if (answer.endsWith(",")) {
                answer = answer.substring(0, buffer.length - 1)

            }
            return answer
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return buffer.toString()
    }

    /**
     * The view is notified only when an answer row was created; a failed insert leaves the page
     * unchanged.
     */
    private fun setAnswerView(bean: QuestionBean?, userAnswerBean: UserAnswerBean?) {
        if (userAnswerBean != null) {
            mView.notifyChange()
        }
    }
    /**
     * A missing statistics row is created with every count "0". Blank counts are treated as 0. A
     * correct answer increments both the overall and self right counts, for example "40" becomes
     * "41". A wrong answer increments both wrong counts and records the mistake. A non-numeric
     * count throws before anything is saved, and submitAnswer catches it.
     */
    private fun addCount(source_type: Int, answer: String, bean: QuestionBean?, countBean: CountBean?) {
        if (bean != null) {
            var countBean = countBean
            // The new object is local, so mCountBean stays null until updateCommentNum reloads the
            // row from the database.
            countBean = countBean
                ?: CountBean(
                    null,
                    bean.question_id,
                    "0",
                    "0",
                    "0",
                    "0",
                    "0",
                    "0",
                    "0",
                    bean.questionTiType
                )

            var right = 0
            var rigthStr = countBean.right_count
            if (!StringUtils.isTrimEmpty(rigthStr)) {
                right = rigthStr.toInt()
            }
            var error = 0
            var errorStr = countBean.wrong_count
            if (!StringUtils.isTrimEmpty(errorStr)) {
                error = errorStr.toInt()
            }
            var selfRight = 0
            rigthStr = countBean.self_right_count
            if (!StringUtils.isTrimEmpty(rigthStr)) {
                selfRight = rigthStr.toInt()
            }
            var selfError = 0
            errorStr = countBean.self_wrong_count
            if (!StringUtils.isTrimEmpty(errorStr)) {
                selfError = errorStr.toInt()
            }

            // The same exact-string comparison as in addUserAnswerLocal, so both records agree on
            // correctness.
            if (bean.answer == answer) {
                countBean.right_count = "" + (right + 1)
                countBean.self_right_count = "" + (selfRight + 1)
            } else {
                countBean.wrong_count = "" + (error + 1)
                countBean.self_wrong_count = "" + (selfError + 1)
                addWrongLocal(answer, bean)
            }

            // insertOrReplace saves the new or updated row in one call.
            SqLiteHelper.getInstance().userDaoSession.countBeanDao.insertOrReplace(countBean)
        }

    }

    /**
     * Keeps one wrong-answer row per question_id and questionTiType. A new row starts with a count
     * of "1"; an existing row only has wrong_count incremented, with blank treated as "0", so "2"
     * becomes "3". Its stored answer is not replaced. Exceptions are printed and swallowed, so the
     * statistics update in addCount still proceeds.
     */
    private fun addWrongLocal(answer: String, bean: QuestionBean?) {
        try {
            val daoSession = SqLiteHelper.getInstance().userDaoSession
            var wrongAnswerBean: WrongAnswerBean? = daoSession.wrongAnswerBeanDao.queryBuilder()
                .where(WrongAnswerBeanDao.Properties.Question_id.eq(bean?.question_id),WrongAnswerBeanDao.Properties.Question_ti_type.eq(bean?.questionTiType))
                .unique()
            // addCount calls this only on a mismatch, so on that path the correctness flag in the
            // new row is "0".
            if (wrongAnswerBean == null) {
                wrongAnswerBean = WrongAnswerBean(
                    null,
                    bean?.question_id,
                    TiKuHelper.getTiKuType(),
                    bean?.question_type,
                    answer,
                    (if (bean?.answer == answer) "1" else "0"),
                    bean?.chapter_id,
                    bean?.chapter_parent_id,
                    bean?.year,
                    bean?.is_high_test,
                    bean?.s_num,
                    bean?.number_number,
                    "1",
                    bean?.number,
                    "1"
                )

            } else {
                // A blank count is read as "0", so the first increment on such a row gives "1".
                val errorCount: String = if (!StringUtils.isTrimEmpty(wrongAnswerBean.wrong_count)) {
                    wrongAnswerBean.wrong_count
                } else {
                    "0"
                }
                val errorCountInt = errorCount.toInt() + 1
                wrongAnswerBean.wrong_count = errorCountInt.toString()
            }
            daoSession.wrongAnswerBeanDao.insertOrReplace(wrongAnswerBean)
            daoSession.wrongAnswerCacheBeanDao.insertOrReplace(WrongAnswerCacheBean(wrongAnswerBean))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Keeps only tags whose number is above 2 and skips blank numbers. Example: numbers "1", "3"
     * and "5" keep the last two. A non-numeric number throws; the catch returns the tags kept up
     * to that point.
     */
    private fun getShowList(list: List<TiKuQuestionTagBean>?): List<TiKuQuestionTagBean> {
        val showList: MutableList<TiKuQuestionTagBean> = ArrayList()
        try {
            if (list != null && list.isNotEmpty()) {
                for (bean in list) {
                    if (StringUtils.isTrimEmpty(bean.number)) {

                    } else if (bean.number.toInt()>2) {
                        showList.add(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return showList
    }

    /**
     * Builds one label per tag: the name, a space, and the number when it is above 0. Example: "X"
     * with "4" gives "X 4", and with "0" gives "X ". An empty or null list returns null.
     */
    override fun getMVals(list: List<TiKuQuestionTagBean>?): Array<String?>? {
        if (list != null && list.isNotEmpty()) {
            val mVals = arrayOfNulls<String>(list.size)
            for (i in list.indices) {
                val bean = list[i]
                val buffer = StringBuffer(" ")
                if (!StringUtils.isTrimEmpty(bean.number)) {
                    if(bean.number.toInt()>0){
                        buffer.append(bean.number)
                    }
                }
                mVals[i] = bean.tags_name + buffer.toString()
            }
            return mVals
        }
        return null
    }

    /**
     * Collects the indices of tags whose is_choice is "1"; a null or empty list returns null
     * instead of an empty set.
     */
    override fun getSelected(list: List<TiKuQuestionTagBean>?):Set<Int>? {
        if(list == null||list.isEmpty()){
            return null
        }
        val set: MutableSet<Int> = HashSet()
        for (i in list.indices) {
            if ("1" == list[i].is_choice) {
                set.add(i)
            }
        }
        return set
    }

    /**
     * The result is cast to java.util.ArrayList, so the model must deliver that type. A failure
     * caches an empty list for the position, which hides tags and blocks refetching until
     * addTagList runs.
     */
    private fun getTagList() {
        model.getQuestionTag(bean.question_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The position field is read when the result arrives, not when the request was
                    // made.
                    updateTagList(position,it as java.util.ArrayList<TiKuQuestionTagBean>)
                }, {
                    updateTagList(position,ArrayList())
                    LogUtils.eTag("getTagList fail ", it)
                })
    }

    /**
     * Writes the view's selection back onto the tag beans: listed indices become "1" and all
     * others "0". A null or empty set clears every tag.
     */
    override fun setSelectList(set: Set<Int>?, list: List<TiKuQuestionTagBean>) {
        if(set == null||set.isEmpty()){
            for (i in list.indices) {
                list[i].is_choice = "0"
            }
        }else{
            for (i in list.indices) {
                if (set.contains(i)) {
                    list[i].is_choice = "1"
                } else {
                    list[i].is_choice = "0"
                }
            }
        }

    }

    /**
     * Sends the selected tag ids. On success the cached entry is dropped and the tags are fetched
     * again, so the view shows the server's counts. On failure it toasts and keeps the cache as it
     * was.
     */
    @SuppressLint("CheckResult")
    override fun addTagList(position: Int, list: List<TiKuQuestionTagBean>) {
        val tags = getTags(list)
        model.addQuestionTag(bean.question_id,tags)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Removes the key for the argument position, while getTagList stores its
                    // result under the position field.
                    tagListHashMap.remove(""+position)
                    getTagList()
                }, {
                    ToastUtils.showShort("写入标签失败，请重试")
                    LogUtils.eTag("addTagList fail ", it)
                })
    }

    /**
     * Joins tags_id of chosen tags. Example: ids 7, 8 and 9 with choices "1", "1" and "0" build
     * "7,8," and return "7,8". With none chosen, or an empty list, it returns "".
     */
    private fun getTags(list: List<TiKuQuestionTagBean>): String {
        if(list.isNotEmpty()){
            val buffer = StringBuffer("")
            for (i in list.indices) {
                val bean = list[i]
                if ("1" == bean.is_choice) {
                    buffer.append(bean.tags_id)
                    // The comma depends on the index, not on whether later tags are chosen, so a
                    // trailing comma can remain; the trim below removes it.
                    if (i < list.size - 1) {
                        buffer.append(",")
                    }
                }
            }
            var tags = buffer.toString()
            // Only one comma can trail, because each chosen tag adds at most one.
            if (tags.endsWith(",")) {
                tags = tags.substring(0, tags.length - 1)
            }
            return tags
        }else{
            return ""
        }

    }


    /**
     * The full list is cached so the tag dialog can offer every tag, while the page shows only the
     * filtered ones.
     */
    private fun updateTagList(position: Int,tagBeans: java.util.ArrayList<TiKuQuestionTagBean>) {
        tagListHashMap[""+position] = tagBeans
        val showList = getShowList(tagListHashMap[""+position])
        if(showList.isNotEmpty()){
            mView.showTagList(showList,fontChange)
        }else{
            mView.hideTagList()
        }
    }

    /**
     * Builds the recovery block. The header is colored through a TextAppearanceSpan with a null
     * family and size 0. Each literal "<img>" stays in the text but is drawn as the placeholder
     * icon and made clickable. Page references and terms are styled last by getFontSet.
     */
    private fun getSpanBuilder9(bean: QuestionBean,position: Int): SpannableStringBuilder {
        val explainBuilder = StringBuilder()
        explainBuilder.append("[九版还原]" + "  ")
        explainBuilder.append(bean.recovery)
        val explainText = explainBuilder.toString()
        val spanBuilder = SpannableStringBuilder(explainText)
        val colorStateList =
            BaseApplication.instance?.resources?.getColorStateList(
                R.color.color_3982f7
            )
        var analyseValue: String? = null
        // Only the ColorStateList is meant to take effect; the null family and zero size are given
        // so no other text attribute is set.
        val analyseSpan: CharacterStyle = TextAppearanceSpan(
            analyseValue, android.graphics.Typeface.NORMAL, 0, colorStateList,
            null
        )
        spanBuilder.setSpan(
            analyseSpan, 0, "[九版还原]".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Literal tag text; it contains no regex metacharacters, so the pattern matches it
        // exactly.
        val object_key = "<img>"
        val p: Pattern = Pattern.compile(object_key)
        val m: Matcher = p.matcher(explainText)
        var spanPosition = 0
        // spanPosition counts the tags in order, so the second "<img>" opens the preview at index
        // 1 of recovery_img.
        while (m.find()) {
            val start = m.start(0)
            val end = m.end(0)
            if (start >= 0 && end >= 0) {
                val drawable: Drawable? =
                    BaseApplication.instance?.resources?.getDrawable(
                        R.drawable.icon_daan_default
                    )
                drawable?.setBounds(
                    0, 0,
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight
                )
                spanBuilder.setSpan(
                    ImageSpan(drawable!!, ImageSpan.ALIGN_BASELINE),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // MSpan covers the same range as the ImageSpan, so a tap on the icon triggers the
                // image fetch or preview.
                spanBuilder.setSpan(
                    MSpan(position,spanPosition,bean.question_id,false,1), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanPosition ++
            }

        }
        return getFontSet(explainText, spanBuilder)

    }

    /**
     * Same construction as getSpanBuilder9, but for restoren with its own header and image type 2,
     * so taps open restore_img.
     */
    private fun getSpanBuilder8(bean: QuestionBean,position: Int): SpannableStringBuilder {
        val explainBuilder = StringBuilder()
        explainBuilder.append("[考点还原]" + "  ")
        explainBuilder.append(bean.restoren)
        val explainText = explainBuilder.toString()
        val spanBuilder = SpannableStringBuilder(explainText)
        val colorStateList =
            BaseApplication.instance?.resources?.getColorStateList(
                R.color.color_3982f7
            )
        var analyseValue: String? = null
        val analyseSpan: CharacterStyle = TextAppearanceSpan(
            analyseValue, android.graphics.Typeface.NORMAL, 0, colorStateList,
            null
        )
        spanBuilder.setSpan(
            analyseSpan, 0, "[考点还原]".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val object_key = "<img>"
        val p: Pattern = Pattern.compile(object_key)
        val m: Matcher = p.matcher(explainText)
        var spanPosition = 0
        while (m.find()) {
            val start = m.start(0)
            val end = m.end(0)
            if (start >= 0 && end >= 0) {
                val drawable: Drawable? =
                    BaseApplication.instance?.resources?.getDrawable(
                        R.drawable.icon_daan_default
                    )
                drawable?.setBounds(
                    0, 0,
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight
                )
                spanBuilder.setSpan(
                    ImageSpan(drawable!!, ImageSpan.ALIGN_BASELINE),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spanBuilder.setSpan(
                    MSpan(position,spanPosition,bean.question_id,false,2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanPosition ++
            }

        }
        return getFontSet(explainText, spanBuilder)

    }

    /**
     * Chooses the image list by type: 1 for recovery, 2 for restore, and any other value for
     * explain. The cache entry for the position must already exist, as the !! requires; MSpan and
     * getQuestionImg call this only after it is stored. An empty list opens nothing.
     */
    private fun showImg(view: View, position: Int, img_position: Int, image_type: Int) {
        val questionImgBean = questionImgBeanHashMap["" + position]
        val list = when (image_type) {
            1 -> {
                questionImgBean!!.recovery_img
            }
            2 -> {
                questionImgBean!!.restore_img
            }
            else -> {
                questionImgBean!!.explain_img
            }
        }
        // isNullOrEmpty covers both a missing list and one with no URLs.
        if(list.isNullOrEmpty()){
            return
        }
        try {
            val imgList = toImgList(view, list)
            if (imgList.isNotEmpty()) {
                mView.showImageGPreview(imgList, img_position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps each URL to its large version. Blank results are skipped, so the list can be shorter
     * than the input.
     */
    private fun toImgList(view: View, list: List<String>): List<ImgViewBean> {
        val imgViewBeans = ArrayList<ImgViewBean>()
        for (i in list.indices) {
            val big: String = getBigPic(list[i])
            if (StringUtils.isTrimEmpty(big)) {
                continue
            }
            val imgViewBean = ImgViewBean(big)
            val rect = Rect()
            // Every image gets the tapped view's visible rectangle as its bounds, so the preview
            // starts from the text view.
            view.getGlobalVisibleRect(rect) //获取缩略图大小位置
            imgViewBean.bounds = rect
            imgViewBeans.add(imgViewBean)
        }
        return imgViewBeans
    }

    /**
     * Inserts "_b" before the last dot: "a/b/c.jpg" becomes "a/b/c_b.jpg". A name with no dot
     * makes substring throw; the catch returns the name unchanged.
     */
    private fun getBigPic(img: String): String {
        try {
            if (!StringUtils.isTrimEmpty(img)) {
                val imgLeft = img.substring(0, img.lastIndexOf("."))
                return imgLeft + "_b" + img.substring(img.lastIndexOf("."), img.length)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return img
    }
    /**
     * Clickable span tied to one explanation block and one image index within it. The image cache
     * is keyed by page position only.
     */
    private inner class MSpan(private val position: Int,private val spanPosition: Int,private val questionId: String,private val isExpalin: Boolean,private val image_type: Int) : ClickableSpan(), View.OnClickListener {

        /**
         * The first tap on a page fetches the image lists, or toasts when offline. Once the lists
         * are cached, taps open the preview directly.
         */
        override fun onClick(view: View) {
            if (!questionImgBeanHashMap.containsKey("" + position)) {
                if (!NetWatchdog.hasNet(BaseApplication.context())) {
                    ToastUtils.showShort("当前无网络，请检查网络设置")
                    return
                }
                getQuestionImg(view, position,spanPosition,image_type,questionId)
            } else {
                showImg(view,position,spanPosition,image_type)
            }
        }
    }

    /**
     * Caches the image lists under the position and opens the preview at the tapped index. A null
     * result or an error shows the connection toast and caches nothing, so the next tap tries
     * again.
     */
    @SuppressLint("CheckResult")
    override fun getQuestionImg(view: View, position: Int, img_position: Int, image_type: Int, question_id: String) {
        model.getQuestionImg(question_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(it != null){
                    // Stored before showImg is called, because showImg reads this entry.
                    questionImgBeanHashMap["" + position] = it
                    showImg(view, position,img_position,image_type)
                }else{
                    ToastUtils.showShort("连接失败，请稍后重试")
                }

            }, {
                ToastUtils.showShort("连接失败，请稍后重试")
                LogUtils.eTag("getQuestionImg fail ", it)
            })
    }

    /**
     * Adds styling spans to an existing builder. The patterns run on the same string the builder
     * was made from, so match offsets map directly onto span ranges. Each pattern adds its own
     * spans, so text matched by several patterns gets several spans.
     */
    private fun getFontSet(explainText: String, spanBuilder: SpannableStringBuilder): SpannableStringBuilder {
        var m: Matcher

        //（P123）
        var p: Pattern = Pattern.compile("(\\（P)(\\d+)(\\）)")
        // Colors a bare page reference in full-width brackets.
        m = p.matcher(explainText)
        while (m.find()) {
            spanBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#3982f7")),
                m.start(0),
                m.end(0),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        // Colors references whose "P" follows one or more CJK characters, such as "（内科学P45）".
        p = Pattern.compile("(\\（[\u4e00-\u9fa5]+)(P)(\\d+)(\\）)")
        m = p.matcher(explainText)

        while (m.find()) {
            spanBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#3982f7")),
                m.start(0),
                m.end(0),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        //（P123～320）
        p = Pattern.compile("(\\（P)(\\d+)(\\～)(\\d+)(\\）)")
        // Colors page ranges joined by a full-width tilde.
        m = p.matcher(explainText)

        while (m.find()) {
            spanBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#3982f7")),
                m.start(0),
                m.end(0),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        //（P123-P320）
        p = Pattern.compile("(\\（P)(\\d+)(\\-P)(\\d+)(\\）)")
        // Colors page ranges written with a hyphen and a second "P".
        m = p.matcher(explainText)

        while (m.find()) {
            spanBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#3982f7")),
                m.start(0),
                m.end(0),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        //（P123、P124、P125）
        p = Pattern.compile("(\\（P)(\\d+)[(\\、P)(\\d+)]+(\\）)")
        // The middle brackets form a character class, so after the first digits it accepts any run
        // of '(', ')', '、', 'P', '\', '+' and digits before the closing full-width bracket; this
        // covers lists such as "（P1、P2）".
        m = p.matcher(explainText)

        while (m.find()) {
            spanBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#3982f7")),
                m.start(0),
                m.end(0),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }

        //医学名词加粗
        p = Pattern.compile("(\\（[a-zA-Z][a-zA-Z\u4e00-\u9fa5,.，。[ ]]+)(\\）)")
        // Bolds a full-width-bracketed phrase that starts with a Latin letter, followed by Latin
        // letters, CJK characters, commas, periods or spaces, for example "（Graves病）". The
        // brackets are included in the bold range.
        m = p.matcher(explainText)

        while (m.find()) {
            spanBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                m.start(0),
                m.end(0),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return spanBuilder
    }

    /**
     * Same construction as getSpanBuilder9, but for explainn with image type 3, which showImg maps
     * to explain_img.
     */
    private fun getSpanBuilderAnswer(bean: QuestionBean,position: Int): SpannableStringBuilder {
        val explainBuilder = StringBuilder()
        explainBuilder.append("[答案解析]" + "  ")
        explainBuilder.append(bean.explainn)
        val explainText = explainBuilder.toString()
        val spanBuilder = SpannableStringBuilder(explainText)
        val colorStateList =
            BaseApplication.instance?.resources?.getColorStateList(
                R.color.color_3982f7
            )
        var analyseValue: String? = null
        val analyseSpan: CharacterStyle = TextAppearanceSpan(
            analyseValue, android.graphics.Typeface.NORMAL, 0, colorStateList,
            null
        )
        spanBuilder.setSpan(
            analyseSpan, 0, "[答案解析]".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // As in the other builders, the index of each "<img>" tag selects which explain image the
        // preview opens first.
        val object_key = "<img>"
        val p: Pattern = Pattern.compile(object_key)
        val m: Matcher = p.matcher(explainText)
        var spanPosition = 0
        while (m.find()) {
            val start = m.start(0)
            val end = m.end(0)
            if (start >= 0 && end >= 0) {
                val drawable: Drawable? =
                    BaseApplication.instance?.resources?.getDrawable(
                        R.drawable.icon_daan_default
                    )
                drawable?.setBounds(
                    0, 0,
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight
                )
                spanBuilder.setSpan(
                    ImageSpan(drawable!!, ImageSpan.ALIGN_BASELINE),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spanBuilder.setSpan(
                    MSpan(position  ,spanPosition,bean.question_id,false,3), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanPosition ++
            }

        }
        return getFontSet(explainText, spanBuilder)

    }

    /**
     * Opens the comment screen for the current question with the own-comments flag set to false.
     */
    override fun setOnCommentClick() {
        ARouter
            .getInstance()
            .build("/tiku/CommentActivity")
            .withString("question_id", bean.question_id)
            .withBoolean("is_my_question_comment", false)
            .navigation()
    }

    /**
     * Opens the error-correction screen for the current question with is_sheet set to false.
     */
    override fun setOnErrorCorrectionClick() {
        ARouter
            .getInstance()
            .build("/module_tiku/ErrorCorrectionActivity")
            .withString("question_id", bean.question_id)
            .withBoolean("is_sheet", false)
            .navigation()
    }

    /**
     * Uses the options and statistics loaded by setData, so setData must have run first.
     */
    override fun setSubmitAnswerClick() {
        submitAnswer(listOptions,bean,mCountBean)
    }

    /**
     * Passes the cached tag list, which is null if the tag request has not completed for this
     * position.
     */
    override fun showTag() {
        mView.showAddTagDialog(position,tagListHashMap[""+position])
    }

    /**
     * Asks for the question's media. Only a non-null result with a non-empty media_id goes
     * further, and an empty aliyun_id shows the missing-video toast. Errors are only logged.
     */
    @SuppressLint("CheckResult")
    override fun getQuestionMedia() {
        model.getQuestionMedia(bean.chapter_parent_id,bean.chapter_id,bean.question_id,bean.media_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null result or an empty media_id ends the call silently.
                    if(it != null&&it.media_id != ""){
                        if(it.aliyun_id != ""){
                            getVidSts(it.aliyun_id,it)
                        }else{
                            ToastUtils.showShort("视频不存在")
                        }
                    }

                }, {
                    LogUtils.eTag("getQuestionMedia fail ", it)
                })
    }

    /**
     * Fetches temporary video credentials, builds a VidSts from them and the video id, attaches it
     * to the media bean and lets the view show the video. Errors are only logged, so the view gets
     * nothing.
     */
    @SuppressLint("CheckResult")
    fun getVidSts(videoId: String, tiKuMediaBean: TiKuMediaBean) {
        mIMModel.getVidSts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The second component of the result supplies the key id, secret and security
                    // token.
                    val sts = it.component2()
                    mVidSts = VidSts()
                    mVidSts!!.vid = videoId
                    mVidSts!!.accessKeyId = sts.accessKeyId
                    mVidSts!!.securityToken = sts.securityToken
                    mVidSts!!.accessKeySecret = sts.accessKeySecret

                    tiKuMediaBean.vid_sts = mVidSts
                    mView.showVideoMessage(tiKuMediaBean)
                }, {
                    LogUtils.eTag("getVidSts fail", it)
                })
    }
    /**
     * Does nothing; page content changes only through setData and the update methods.
     */
    override fun refresh() {
    }
}
