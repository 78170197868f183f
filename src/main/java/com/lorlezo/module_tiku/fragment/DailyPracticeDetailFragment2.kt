/*
 * Shows the daily practice questions held in the shared ConstantsUtil.mList as a pager, and keeps
 * the toolbar counter, question type and collect, note and comment icons in step with the current
 * page. Startup data comes from the hosting activity's intent. User actions go to
 * DailyPracticeDetailPresenter, whose callbacks write results back into mList before the adapter
 * is refreshed. TakePhoto supplies comment images through the invoke() permission hook and reopens
 * ReplyCommentDialog. A popup changes day/night mode and the stored font scale, and a statistics
 * dialog counts answers stored in local greenDAO tables.
 */
package com.lorlezo.module_tiku.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.utils.NetWatchdog
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.CropOptions
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.lorlezo.lib_comment.dialog.ReplyCommentDialog
import com.lorlezo.lib_comment.dialog.ReplyCommentSendListener
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.tiku.DailyPracticeUserAnswerBean
import com.lorlezo.lib_model.bean.tiku.DailyPracticeUserWrongAnswerBean
import com.lorlezo.lib_model.greendao.gen.UserAnswerBeanDao
import com.lorlezo.lib_model.greendao.gen.UserAnswerCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.util.ConstantsUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.DailyPracticeDetailActivity
import com.lorlezo.module_tiku.adapter.DailyPracticeDetailAdapter2
import com.lorlezo.module_tiku.contract.DailyPracticeDetailContract
import com.lorlezo.module_tiku.presenter.DailyPracticeDetailPresenter
import com.lorlezo.module_tiku.widget.VpRecyView
import com.wind.me.xskinloader.SkinManager

import io.reactivex.functions.Consumer

import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_questions_details2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 每日一练答题详情
 */
class DailyPracticeDetailFragment2 : BasePresenterFragment<String, DailyPracticeDetailContract.View, DailyPracticeDetailContract.Presenter>(), DailyPracticeDetailContract.View, ReplyCommentSendListener, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * True when the screen is opened from the wrong-answer list; initView then hides the
     * find-answer toggle and shows the delete button instead.
     */
    private var is_from_wrong: Boolean = false
    private var mAdapter: DailyPracticeDetailAdapter2? = null
    private var mPopupWindow: PopupWindow? = null
    private var takePhoto: TakePhoto? = null
    /**
     * Single presenter instance, returned by getPresenter() and also handed to the adapter, so the
     * adapter and the fragment drive the same presenter.
     */
    private var mPresenter = DailyPracticeDetailPresenter()
    private var examId = ""
    /**
     * Index into ConstantsUtil.mList of the page on screen. Every toolbar action and presenter
     * callback reads it, so it must follow page changes and removals.
     */
    private var currentPosition = 0
    /**
     * Find mode starts from the intent extra and is flipped by the find-answer button; every
     * change is pushed to the adapter with setFinfMode.
     */
    private var isFindMode = false
    internal var IMAGE_FILE_NAME_TEMP = "add_comment_img.jpg"
    /**
     * The crop output file sits in the external storage root under a fixed name, so each capture
     * or gallery pick overwrites the previous one; imageCropUri points at it.
     */
    private val cropFile = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME_TEMP)
    private val imageCropUri = Uri.fromFile(cropFile)
    /**
     * Path of the last image returned by TakePhoto; takeSuccess prefers the compressed path over
     * the original one.
     */
    private var photoPath = ""
    /**
     * Percentage thresholds used by getScalePosition; the entries after the first are the upper
     * bounds of the score bands.
     */
    var scale_bottom = arrayOf("0%", "50%", "67%", "90%", "100%")
    override fun getPresenter(): IPresenter<DailyPracticeDetailContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_questions_details2
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // All four extras come from the activity's intent, not from fragment arguments, so the
        // fragment depends on the activity being started with them.
        currentPosition = mActivity.intent.getIntExtra("position", 0)
        examId = mActivity.intent.getStringExtra("exam_id")
        is_from_wrong = mActivity.intent.getBooleanExtra("is_wrong", false)
        isFindMode = mActivity.intent.getBooleanExtra("isFind", false)
        tv_progress.text = "${currentPosition + 1}/"
        // Type "1" marks a multiple-choice question; any other value, including null, is labelled
        // single choice.
        if (ConstantsUtil.mList[currentPosition].type == "1") {
            tv_question_name.text = "【多选题】"
        } else {
            tv_question_name.text = "【单选题】"
        }
        tv_progress_right.text = "${ConstantsUtil.mList.size}"
        setCollIcon(ConstantsUtil.mList[currentPosition].is_coll == "1")
        setNoteIcon(ConstantsUtil.mList[currentPosition].is_note == "1")
        setCommentIcon(ConstantsUtil.mList[currentPosition].is_comment == "1")

        // The font scale defaults to 1.0 and moves in 0.1 steps up to 1.4 through the settings
        // popup.
        val fontSizeChange = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float
        mAdapter = DailyPracticeDetailAdapter2(mActivity, ConstantsUtil.mList, fontSizeChange, mPresenter, isFindMode)
        rv_list.setAdapter(mAdapter)
        rv_list.setOnPagerPosition(currentPosition)
        // On each page change the shared index is updated first, because the label and icon
        // updates below all read mList at that index.
        rv_list.setOnPagerChageListener(object : VpRecyView.onPagerChageListener {
            override fun onPagerChage(position: Int) {
                currentPosition = position
                tv_progress.text = "${currentPosition + 1}/"
                if (ConstantsUtil.mList[currentPosition].type == "1") {
                    tv_question_name.text = "【多选题】"
                } else {
                    tv_question_name.text = "【单选题】"
                }
                setCollIcon(ConstantsUtil.mList[position].is_coll == "1")
                setNoteIcon(ConstantsUtil.mList[currentPosition].is_note == "1")
                setCommentIcon(ConstantsUtil.mList[currentPosition].is_comment == "1")
                // Pauses any video on the page being left, so playback does not continue off
                // screen.
                mAdapter?.pauseVideo()
            }
        })
        // The toggle request goes to the presenter; the icon changes only when collOrCancleSuccess
        // reports the new status.
        iv_s_c.setOnClickListener {
            mPresenter.collParcticeQuestion(examId, ConstantsUtil.mList[currentPosition].exam_topic_id)
        }

        // Opens an empty comment dialog; the fragment registers itself as listener so
        // replyComment, takePhotoSelected and albumSelected come back here.
        layout_write_comment.setOnClickListener {
            val dialog = ReplyCommentDialog(mActivity, false)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.show()
            dialog.setonReplyCommentListener(this)

        }

        iv_comment.setOnClickListener {
            ARouter.getInstance()
                    .build("/tiku/DailyPracticeCommentActivity")
                    .withString("question_id", ConstantsUtil.mList[currentPosition].exam_topic_id)
                    .withBoolean("is_my_question_comment", true)
                    .navigation()
        }
        iv_b_j.setOnClickListener {
            ARouter.getInstance().build("/module_tiku/TiKuWriteNotesActivity")
                    .withString("questionId", ConstantsUtil.mList[currentPosition].exam_topic_id)
                    .withString("type", "3")
                    .navigation()
        }

        // throttleFirst lets only the first tap in any 300 ms window through, so a quick double
        // tap cannot toggle find mode twice.
        RxView.clicks(iv_find_answer).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {

            if (isFindMode) {
                isFindMode = false
                SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_n)
            } else {
                isFindMode = true
                SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_h)
                ToastUtils.showShort(mActivity.resources.getString(R.string.find_tip))
            }
            mAdapter?.setFinfMode(isFindMode)

        }
        // In wrong-answer mode the delete button replaces the find toggle; otherwise a one-time
        // guide labelled "beiti" highlights the find button.
        if (is_from_wrong) {
            iv_find_answer.visibility = View.GONE
            iv_del.visibility = View.VISIBLE
        } else {
            // The guide is posted 300 ms later on the button's view, after this setup has
            // finished.
            iv_find_answer.postDelayed({
                NewbieGuide.with(mActivity)
                        .setLabel("beiti")
                        .alwaysShow(false)
                        .addGuidePage(GuidePage.newInstance().addHighLight(iv_find_answer)
                                .setLayoutRes(R.layout.fragment_question_beiti_guide)
                                .setEverywhereCancelable(true))
                        .show()
            }, 300)
        }

        // Asks for confirmation only while the shared list still has questions.
        RxView.clicks(iv_del).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            if (ConstantsUtil.mList != null && ConstantsUtil.mList.size > 0) {
                showDelDialog()
            }
        }
        (mActivity as DailyPracticeDetailActivity).setDefaultRightIcon(R.drawable.ico_setting, Consumer {
            // The settings icon only opens the popup once initPopWindow has built it; a tap before
            // that does nothing.
            if (mPopupWindow != null) {
                mPopupWindow?.showAsDropDown(mView.findViewById(R.id.rt_title), 0, 0)
            }
        })
        initPopWindow()

        // Applies find mode passed in through the intent, since the toggle handler above only runs
        // on clicks.
        if (isFindMode) {
            SkinManager.get().setViewBackground(iv_find_answer, R.drawable.ico_find_answer_h)
            mAdapter?.setFinfMode(isFindMode)
        }
    }

    /**
     * Shows a confirmation dialog for removing the current question from the wrong-answer record;
     * on success the presenter calls clearWrongAnswerSuccess.
     */
    @SuppressLint("CheckResult")
    private fun showDelDialog() {
        val builder = AlertDialog.Builder(mActivity)
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_red, null)
        val tv_content = inflate.findViewById<TextView>(R.id.tv_content)
        val btn_left = inflate.findViewById<TextView>(R.id.btn_left)
        val btn_right = inflate.findViewById<TextView>(R.id.btn_right)
        tv_content.text = context!!.getString(R.string.wrong_del)
        btn_left.text = context!!.getString(R.string.cancel)
        btn_right.text = context!!.getString(R.string.remove)
        val dialog = builder.create()
        dialog.show()
        dialog.window!!.setContentView(inflate)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // The width is converted from 375 dp to pixels and the height wraps the content.
        dialog.window!!.setLayout(DensityUtil.dip2px(mActivity, 375f), ViewGroup.LayoutParams.WRAP_CONTENT)

        RxView.clicks(btn_left).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            dialog.dismiss()
        }


        RxView.clicks(btn_right).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            // Without network nothing is sent and only a toast appears; the dialog closes in both
            // cases.
            if (NetWatchdog.hasNet(context!!)) {
                showWaitDialog("")
                mPresenter.clearWrongAnswerRecorder(ConstantsUtil.mList[currentPosition].exam_topic_id)
            } else {
                ToastUtils.showShort("当前无网络，请检查网络设置")
            }
            dialog.dismiss()
        }
    }

    /**
     * 设置收藏状态
     * @param status Boolean
     */
    private fun setCollIcon(status: Boolean) {
        if (status) {
            iv_s_c.setImageResource(R.drawable.ico_collect_h)
        } else {
            iv_s_c.setImageResource(R.drawable.ico_collect_n)
        }
    }

    /**
     * Builds the submission from the adapter's answer map, keyed by exam_topic_id. When nothing
     * was answered the activity simply closes. Otherwise every answered question becomes an answer
     * bean, and each wrong one also becomes a wrong-answer bean with wrong_count "1".
     */
    fun submitAnswer() {
        val hashMap = mAdapter?.userAnswerList()
        if (hashMap == null || hashMap.isEmpty()) {
            mActivity.finish()
            return
        }
        showWaitDialog("")
        val array = ArrayList<DailyPracticeUserAnswerBean>()
        val arrayWrong = ArrayList<DailyPracticeUserWrongAnswerBean>()
        // Walks mList rather than the map, so submitted answers follow question order and map
        // entries for ids not in mList are ignored.
        for (i in 0 until ConstantsUtil.mList.size) {
            val qid = ConstantsUtil.mList[i].exam_topic_id
            if (hashMap.containsKey(qid)) {
                var answer = DailyPracticeUserAnswerBean()
                var answerWrong = DailyPracticeUserWrongAnswerBean()
                // A key mapped to null skips the question, because continue jumps to the next
                // index.
                val strArr = hashMap[qid] ?: continue
                var answerStr = ""
                for (j in 0 until strArr.size) {
                    answerStr += strArr[j]
                }
                // The option strings are concatenated and then split into single characters joined
                // by commas; for example ["A","C"] becomes "AC" and then "A,C".
                answerStr = answerStr.toCharArray().joinToString(",") {
                    if (it.toInt() >= 65) {
                        ('A' + (it.toInt() - 65)).toString()
                    } else {
                        it.toString()
                    }
                }

                answer.answer = answerStr
                answer.question_id = qid
                answerWrong.answer = answerStr
                answerWrong.question_id = qid
                answerWrong.wrong_count = "1"
                var isWrong = false
                LogUtils.i("tiku_debug", "list-->" + ConstantsUtil.mList[i])
                val rightAnswer = ConstantsUtil.mList[i].right_answer
                // Both branches compare the whole string with right_answer, so a multiple-choice
                // answer is right only if the user's options match in the same comma order, e.g.
                // "A,C" against "A,C".
                if (rightAnswer.contains(",")) {
                    var isRight = "1"
                    if (answerStr != rightAnswer) {
                        isRight = "0"
                    }
                    isWrong = isRight == "0"
                    answer.set_right(isRight)
                } else {
                    if (answerStr == ConstantsUtil.mList[i].right_answer) {
                        answer.set_right("1")
                    } else {
                        answer.set_right("0")
                        isWrong = true
                    }
                }


                if (isWrong) {
                    arrayWrong.add(answerWrong)
                }
                array.add(answer)
            }
        }

        // Answers are submitted with the flag "0", and wrong answers are only reported when at
        // least one exists; the wait dialog stays up until submitAnswerSuccess.
        mPresenter.submitAnswer(examId, "0", Gson().toJson(array))
        if (!arrayWrong.isEmpty()) {
            mPresenter.addDailyParcitceWrongAnswer(examId, Gson().toJson(arrayWrong))
        }
    }

    /**
     * The event tells other screens to refresh the daily practice record before the activity
     * closes.
     */
    override fun submitAnswerSuccess() {
        EventBus.getDefault().post("update_daily_practice_recore")
        hideDialog()

        mActivity.finish()
    }

    /**
     * 设置笔记状态
     * @param isNote Boolean
     */
    private fun setNoteIcon(isNote: Boolean) {
        if (isNote) {
            iv_b_j.setImageResource(R.drawable.ico_note_h)
        } else {
            iv_b_j.setImageResource(R.drawable.ico_note)
        }
    }

    /**
     * 设置评论状态
     * @param isNote Boolean
     */
    private fun setCommentIcon(isNote: Boolean) {
        if (isNote) {
            iv_comment.setImageResource(R.drawable.ico_my_comment_h)
        } else {
            iv_comment.setImageResource(R.drawable.ico_comment)
        }
    }

    /**
     * The server's status is written into the shared list so the adapter and later page changes
     * see it; "1" means collected.
     */
    override fun collOrCancleSuccess(status: String) {
        ConstantsUtil.mList[currentPosition].set_coll(status)
        setCollIcon(status == "1")
        mAdapter?.notifyDataSetChanged()
    }


    /**
     * Results are forwarded to TakePhoto so that capture and gallery picks with crop can reach
     * takeSuccess, takeFail or takeCancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Uploads the comment with its image path for the current question together with the user's
     * id; the extra arguments are passed as empty strings.
     */
    override fun replyComment(content: String, img_url: String) {
        mPresenter.uploadImg(currentPosition,
                ConstantsUtil.mList[currentPosition].exam_topic_id,
                "", "", content, img_url, "", "", "", UserUtils.getUserID())

    }

    /**
     * Both pickers crop into imageCropUri with the same options, so the result always lands in
     * cropFile.
     */
    override fun takePhotoSelected() {
        getTakePhoto().onPickFromCaptureWithCrop(imageCropUri, getCropOptions())
    }

    override fun albumSelected() {
        getTakePhoto().onPickFromGalleryWithCrop(imageCropUri, getCropOptions())

    }

    /**
     * TakePhoto restores its state before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    /**
     * Created lazily. The implementation is wrapped by TakePhotoInvocationHandler, which routes
     * each call through invoke() for a permission check before it reaches TakePhotoImpl.
     */
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this as InvokeListener).bind(TakePhotoImpl(this as Fragment, this)) as TakePhoto
        }
        return takePhoto!!
    }

    /**
     * TakePhoto saves its state before the fragment's own state is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * 获取裁剪参数
     */
    fun getCropOptions(): CropOptions {

        // Crops to a square of 600 by 600 pixels using TakePhoto's own cropper rather than an
        // external crop app.
        val builder = CropOptions.Builder()
        builder.setAspectX(1).setAspectY(1)
        builder.setOutputX(600).setOutputY(600)
        builder.setWithOwnCrop(true)
        return builder.create()
    }

    /**
     * This does not override the framework callback because its name differs, so it only runs when
     * the host calls it. It hands the grant result and the stored invokeParam back to
     * PermissionManager to resume the pending TakePhoto call.
     */
    fun RequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this)
    }

    /**
     * Only an image with an original path opens the comment dialog; the chosen path is shown as
     * the attached image with empty text.
     */
    override fun takeSuccess(result: TResult) {
        val originalPath = result.image.originalPath
        val compressPath = result.image.compressPath
        if (!TextUtils.isEmpty(originalPath)) {
            if (!TextUtils.isEmpty(compressPath)) {
                photoPath = compressPath
            } else {
                photoPath = originalPath
            }
            val dialog = ReplyCommentDialog(mActivity, false)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.show()
            dialog.setonReplyCommentListener(this)
            dialog.setCommentContent("")
            if (photoPath.isEmpty()) {
                photoPath = ""
            }
            dialog.setImgResource(photoPath)
        }
    }

    override fun takeFail(result: TResult, msg: String) {
    }

    /**
     * On cancel the comment dialog is opened again without text or image, so the user can still
     * write a comment.
     */
    override fun takeCancel() {
        val dialog = ReplyCommentDialog(mActivity, false)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        dialog.setonReplyCommentListener(this)
        dialog.setCommentContent("")
        dialog.setImgResource("")
    }

    /**
     * 初始化夜间模式与字体大小设置弹窗
     */
    private fun initPopWindow() {
        // Builds the settings popup once. It is focusable and touchable outside with a transparent
        // background, so a tap outside closes it.
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.activity_mode_night, null)
        mPopupWindow = PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        mPopupWindow?.isFocusable = true
        mPopupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow?.isOutsideTouchable = true
        inflate.findViewById<LinearLayout>(R.id.lt_mode_day).setOnClickListener {
            //夜间模式切换回来的时候再做改变
            val isNight = SharedPreferencesUtil.getInstance().getValue("isNightMode", false) as Boolean
            // Switching is only done when the stored mode differs, which avoids a needless
            // night_mode_change event.
            if (isNight) {
                NightModeUtil.setDayMode()
                EventBus.getDefault().post("night_mode_change")
            }
            mPopupWindow?.dismiss()
        }
        inflate.findViewById<LinearLayout>(R.id.lt_mode_night).setOnClickListener {
            //夜间模式切换回来的时候再做改变
            val isNight = SharedPreferencesUtil.getInstance().getValue("isNightMode", false) as Boolean
            if (!isNight) {
                NightModeUtil.setNightMode()
                EventBus.getDefault().post("night_mode_change")
            }
            mPopupWindow?.dismiss()
        }
        //调节字体
        inflate.findViewById<LinearLayout>(R.id.lt_size_big).setOnClickListener {
            // Steps the stored scale up by 0.1; any value other than exactly 1.0, 1.1, 1.2 or 1.3
            // counts as the maximum, so nothing is saved and a toast appears instead.
            var fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1f) as Float
            when (fontSize) {
                1.0f -> {
                    fontSize = 1.1f
                }
                1.1f -> {
                    fontSize = 1.2f
                }
                1.2f -> {
                    fontSize = 1.3f
                }
                1.3f -> {
                    fontSize = 1.4f
                }
                else -> {
                    ToastUtils.showShort("已经最大了~")
                    return@setOnClickListener
                }
            }
            // The new scale is saved before it is applied, so adapters created later read the same
            // value in initView.
            SharedPreferencesUtil.getInstance().putValue("fontSize", fontSize)
            setTextSize(fontSize)
        }

        inflate.findViewById<LinearLayout>(R.id.lt_size_small).setOnClickListener {
            // Mirror of the enlarge handler: only exact values 1.1 to 1.4 step down, and anything
            // else, including 1.0, is treated as the minimum.
            var fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1f) as Float
            when (fontSize) {
                1.1f -> {
                    fontSize = 1.0f
                }
                1.2f -> {
                    fontSize = 1.1f
                }
                1.3f -> {
                    fontSize = 1.2f
                }
                1.4f -> {
                    fontSize = 1.3f
                }
                else -> {
                    ToastUtils.showShort("已经最小了~")
                    return@setOnClickListener
                }
            }
            SharedPreferencesUtil.getInstance().putValue("fontSize", fontSize)
            setTextSize(fontSize)
        }
        inflate.findViewById<View>(R.id.view_bg).setOnClickListener {
            mPopupWindow?.dismiss()
        }
    }

    /**
     * Scales fixed base sizes, e.g. a factor of 1.2 gives 16.8 for the 14 sp labels and 12 for the
     * 10 sp counter, then passes the factor to the adapter.
     */
    private fun setTextSize(change: Float) {
        tv_progress.textSize = 14 * change
        tv_progress_right.textSize = 10 * change
        tv_question_name.textSize = 14 * change
        mAdapter?.notifyDataChanged(change)
    }

    /**
     * Holds the TakePhoto call that is waiting for a permission grant, for use in
     * RequestPermissionsResult.
     */
    private var invokeParam: InvokeParam? = null

    /**
     * Called by the TakePhoto proxy before each call; a WAIT result means permission was
     * requested, so the call is remembered until the grant result arrives.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Removes the current question from the shared list and closes the activity when the list
     * becomes empty. Otherwise it keeps the index in range.
     */
    override fun clearWrongAnswerSuccess() {
        ConstantsUtil.mList.removeAt(currentPosition)
        if (ConstantsUtil.mList.isEmpty()) {
            mActivity.finish()
        } else {
            // When the last item is removed the index is past the end; for example with three
            // questions and position 2 removed, the size is 2, the text reads "2/" and the
            // position moves back to 1.
            if (currentPosition >= ConstantsUtil.mList.size) {
                tv_progress.text = "${currentPosition}/"
                tv_progress_right.text = "${ConstantsUtil.mList.size}"
                currentPosition--
            } else {
                tv_progress.text = "${currentPosition + 1}/"
                tv_progress_right.text = "${ConstantsUtil.mList.size}"
            }
        }
        // The adapter is refreshed before the pager is moved to the adjusted position, and other
        // screens are told the wrong-answer list changed.
        mAdapter?.notifyDataSetChanged()

        rv_list.setOnPagerPosition(currentPosition)
        EventBus.getDefault().post("daily_clear_wrong_answer")
        hideDialog()
    }


    /**
     * Tells other screens to refresh collect data and releases the adapter before the view is torn
     * down.
     */
    override fun onDestroyView() {
        EventBus.getDefault().post("update_daily_practice_collect")
        mAdapter?.destory()
        super.onDestroyView()
    }

    /**
     * Asks for confirmation before showing statistics, quoting the number of unanswered questions
     * from getCount; confirming opens showDataDialog.
     */
    fun showRightDialog() {
        if (ConstantsUtil.mList == null || ConstantsUtil.mList.size == 0) {
            return
        }
        val builder = AlertDialog.Builder(context)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_red, null)
        val tv_content = inflate.findViewById<TextView>(R.id.tv_content)
        val btn_left = inflate.findViewById<TextView>(R.id.btn_left)
        val btn_right = inflate.findViewById<TextView>(R.id.btn_right)
        tv_content.text = "您还有${getCount()}道题没做，确定统计正确率吗？"
        btn_left.text = context!!.getString(R.string.cancel)
        btn_right.text = context!!.getString(R.string.sure)
        val dialog = builder.create()
        dialog.show()
        dialog.window!!.setContentView(inflate)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setLayout(DensityUtil.dip2px(mActivity, 375f), ViewGroup.LayoutParams.WRAP_CONTENT)

        RxView.clicks(btn_left).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            dialog.dismiss()
        }


        RxView.clicks(btn_right).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            showDataDialog()
            dialog.dismiss()
        }

    }

    /**
     * Counts questions that have a stored answer row for the current question bank type, adds
     * every cached answer row of that type, and subtracts the sum from the list size. For example,
     * 10 questions with 4 answer rows and 2 cached rows give 4. If the database throws, the
     * partial count is used.
     */
    private fun getCount(): Int {
        var count = 0
        val mListTmp = ConstantsUtil.mList
        try {
            // detachAll clears greenDAO's identity scope so the query reads rows from the database
            // instead of previously loaded entities.
            SqLiteHelper.getInstance().userDaoSession.userAnswerCacheBeanDao.detachAll()
            val mlistCach = SqLiteHelper.getInstance().userDaoSession.userAnswerCacheBeanDao.queryBuilder()
                    .where(UserAnswerCacheBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType())).build().list()

            for (question in mListTmp) {
                val bean = SqLiteHelper.getInstance().userDaoSession.userAnswerBeanDao.queryBuilder()
                        .where(UserAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                                UserAnswerBeanDao.Properties.Question_id.eq(question.exam_topic_id)).build().unique()
                if (bean != null) {
                    count++
                }
            }
            count += mlistCach.size
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mListTmp.size - count
    }

    /**
     * Counts answered questions and those whose stored user_answer equals the question's answer,
     * then shows totals, right, wrong and the accuracy in a dialog.
     */
    private fun showDataDialog() {
        val mListTmp = ConstantsUtil.mList

        if (mListTmp == null || mListTmp.size == 0) {
            return
        }
        var count = 0
        var right = 0.toDouble()
        try {
            SqLiteHelper.getInstance().userDaoSession.userAnswerCacheBeanDao.detachAll()
            for (question in mListTmp) {
                // The answer DAO's scope is cleared on each pass so every unique() query returns
                // current database rows.
                SqLiteHelper.getInstance().userDaoSession.userAnswerBeanDao.detachAll()
                val bean = SqLiteHelper.getInstance().userDaoSession.userAnswerBeanDao.queryBuilder()
                        .where(UserAnswerBeanDao.Properties.Question_ti_type.eq(TiKuHelper.getTiKuType()),
                                UserAnswerBeanDao.Properties.Question_id.eq(question.exam_topic_id)).build().unique()
                if (bean != null) {
                    count++
                    if (bean.user_answer == question.answer) {
                        right++
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The accuracy is computed over all questions, not only answered ones: 3 right out of 8
        // questions gives "37.5".
        val format = DecimalFormat("0.0")
        val accuracy = format.format(right * 100 / mListTmp.size)
        val builder = AlertDialog.Builder(context)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_sheet_data, null)
        val tv_content = inflate.findViewById<TextView>(R.id.tv_content)
        val tv_content2 = inflate.findViewById<TextView>(R.id.tv_content2)
        val tv_num = inflate.findViewById<TextView>(R.id.tv_num)
        val tv_answer_num = inflate.findViewById<TextView>(R.id.tv_answer_num)
        val tv_right = inflate.findViewById<TextView>(R.id.tv_right)
        val tv_wrong = inflate.findViewById<TextView>(R.id.tv_wrong)
        val tv_right_count = inflate.findViewById<TextView>(R.id.tv_right_count)
        val tv_des = inflate.findViewById<TextView>(R.id.tv_des)
        val rl_close = inflate.findViewById<RelativeLayout>(R.id.rl_close)
        // Both title fields show the current question's chapter title and are hidden when it is
        // blank.
        if (!StringUtils.isTrimEmpty(mListTmp[currentPosition].chaptet_title)) {
            tv_content.text = mListTmp[currentPosition].chaptet_title
            tv_content.visibility = View.VISIBLE
        } else {
            tv_content.visibility = View.GONE
        }

        if (!StringUtils.isTrimEmpty(mListTmp[currentPosition].chaptet_title)) {
            tv_content2.text = mListTmp[currentPosition].chaptet_title
            tv_content2.visibility = View.VISIBLE
        } else {
            tv_content2.visibility = View.GONE
        }


        tv_num.text = "${mListTmp.size}"
        tv_answer_num.text = "${count}"
        tv_right.text = "${right.toInt()}"
        tv_wrong.text = "${count - right.toInt()}"
        tv_right_count.text = "$accuracy"
        tv_des.text = getMsg(right * 100 / mListTmp.size)

        val dialog = builder.create()
        // Touching outside does not close this dialog; only the close area dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        dialog.window!!.setContentView(inflate)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setLayout(DensityUtil.dip2px(mActivity, 375f), ViewGroup.LayoutParams.WRAP_CONTENT)
        RxView.clicks(rl_close).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            dialog.dismiss()
        }
    }

    /**
     * Marks the current question as commented and increments its count, e.g. "4" becomes "5" and
     * an empty count becomes "1"; a non-numeric count would make parseInt throw.
     */
    override fun addCommentSuccess() {
        ConstantsUtil.mList[currentPosition].set_comment("1")
        if (TextUtils.isEmpty(ConstantsUtil.mList[currentPosition].comment_num)) {
            ConstantsUtil.mList[currentPosition].comment_num = "1"
        } else {
            ConstantsUtil.mList[currentPosition].comment_num = (Integer.parseInt(ConstantsUtil.mList[currentPosition].comment_num) + 1).toString()
        }
        setCommentIcon(true)
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Picks the summary text for a score from the list stored under "sheet_share_txt", indexed by
     * getScalePosition; it returns an empty string if the list is absent or too short.
     */
    private fun getMsg(scales: Double): String {
        val scalePosition = getScalePosition(scales)
        if (SharedPreferencesUtil.getInstance().getObject("sheet_share_txt") != null) {
            val data = SharedPreferencesUtil.getInstance().getObject("sheet_share_txt")
            data as ArrayList<String>
            if (data.size > scalePosition) {
                return data[scalePosition]
            }
        }
        return ""
    }

    /**
     * Returns the index of the first band whose upper bound is at least the score. For example, 60
     * is above 50 but not above 67, so it gives 1, and 100 gives 3. A score above 100 falls
     * through to 0.
     */
    private fun getScalePosition(scales: Double): Int {
        for (i in 1 until scale_bottom.size) {
            val input = scale_bottom[i].replace("%", "")
            val up = input.toDouble()
            if (scales <= up) {
                return i - 1
            }
        }
        return 0
    }

    /**
     * Receives plain string events from EventBus; the note events update only the question at
     * currentPosition, and the comment event reuses addCommentSuccess.
     */
    @Subscribe
    fun onEvent(event: String) {
        when (event) {
            "update_note_count_have" -> {
                ConstantsUtil.mList[currentPosition].set_note("1")
                setNoteIcon(true)
            }
            "update_note_count_no" -> {
                ConstantsUtil.mList[currentPosition].set_note("0")
                setNoteIcon(false)
            }
            "update_daily_practice_question_comment" -> {
                addCommentSuccess()
            }
        }
    }

}
