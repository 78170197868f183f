/*
 * Runs an exam screen that pages through questions in a ViewPager backed by
 * FindExamViewPaperAdapter, which holds the user's answers in userAnswerBeanList and reports
 * userScore. Setup reads the launch intent in initView, then initData, for examType "0" only, asks
 * the presenter for questions and starts a Handler countdown that ticks once a second through
 * CountDownHandler. Submission always goes through commitPaper, which stops the countdown and
 * hands exam_id, score and JSON answers to the presenter; the presenter then calls back
 * submitAnswerSuccess, which opens the statistics screen and finishes the activity. The shared
 * position field ties the pager, the progress text, next(), the answer card and onActivityResult
 * together.
 */
package com.lorlezo.module_find.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.find.FindExamDetailData
import com.lorlezo.lib_model.bean.find.FindExamItemData
import com.lorlezo.lib_model.util.DateHelper
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.FindExamViewPaperAdapter
import com.lorlezo.module_find.contract.FindExamDetailContract
import com.lorlezo.module_find.presenter.FindExamDetailPresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_find_exam_detail.*

import org.greenrobot.eventbus.EventBus

/**
 * Serves both as the contract's view and as the adapter's ToNextListener, so the adapter calls
 * next() to move the pager forward.
 */
class FindExamDetailFragment() : BasePresenterFragment<String, FindExamDetailContract.View, FindExamDetailContract.Presenter>(),FindExamDetailContract.View, FindExamViewPaperAdapter.ToNextListener {

    /**
     * Returned by getPresenter and also called directly by initData and commitPaper.
     */
    var mPresenter = FindExamDetailPresenter()
    private var exam_id = ""
    /**
     * Read from the intent in initView; "1" takes the list from the intent with no countdown, "0"
     * loads from the presenter and counts down, and any other value reads the timing extras but
     * neither loads nor counts down.
     */
    private var examType = "0"
    private var title = ""
    private var mAdapter: FindExamViewPaperAdapter? = null
    private var mList = ArrayList<FindExamDetailData>()
    private var answerList = ArrayList<FindExamItemData>()
    /**
     * Total exam seconds, derived from the minutes extra, so "30" gives 1800.
     */
    private var mCountDownTime = 0L
    private var examTime = ""
    /**
     * Last seconds value the handler processed; reStart resumes from it.
     */
    private var mCurrentCountDownTime = 0L
    private var questionIntro = ""
    private var mCountDownHandler: CountDownHandler? = null
    private var totalScroe = "0"
    private var mPopupWindow: PopupWindow? = null
    private var isNightMode = false
    private var mIsCountDown = false

    override fun getPresenter(): IPresenter<FindExamDetailContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_find_exam_detail
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // Pushes the title bar down by the status bar height so it starts below the status bar.
        val title_layout_params = mView.findViewById<View>(R.id.rl_title).layoutParams as LinearLayout.LayoutParams
        title_layout_params.topMargin = BarUtils.getStatusBarHeight()
        title = mActivity.intent.getStringExtra("find_exam_title")
        examType = mActivity.intent.getStringExtra("find_exam_type")
        if (examType == "1") {
            mList.addAll(mActivity.intent.getSerializableExtra("find_exam_list_data") as java.util.ArrayList<FindExamDetailData>)
            // Starting page for examType "1"; for other types position stays 0 until the pager or
            // the answer card changes it.
            position = mActivity.intent.getIntExtra("current_exam_position", 0)
            setProgress(position)
            // With no countdown in this mode, the countdown label shows the exam title instead.
            tv_count_down.text = title
            find_exam_detail_botton_layout.visibility = View.GONE
        } else {
            examTime = mActivity.intent.getStringExtra("find_exam_time")
            totalScroe = mActivity.intent.getStringExtra("find_exam_question_total")
            exam_id = mActivity.intent.getStringExtra("exam_point_id")
            // toLong throws NumberFormatException if the minutes extra is not a whole number.
            mCountDownTime = (examTime.toLong()) * 60
        }
        // Hidden in both modes, though setProgress and setTextSize still update it.
        tv_progress.visibility = View.GONE
        // Font scale comes from preferences, default 1.0f, so a scale chosen earlier applies on
        // launch.
        mAdapter = FindExamViewPaperAdapter(mActivity, mList, examType, SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float)
        viewPager.adapter = mAdapter
        isNightMode = SharedPreferencesUtil.getInstance().getValue("isNightMode", false) as Boolean
        mAdapter?.setToNextListener(this@FindExamDetailFragment)
        viewPager.currentItem = position

        exam_detail_back_img.setOnClickListener { showBackDialog() }

        // mPopupWindow is built at the end of initView, so it exists by the time a click can
        // arrive.
        exam_detail_right_img.setOnClickListener {
            if (mPopupWindow != null) {
                mPopupWindow!!.showAsDropDown(mView.findViewById<View>(R.id.rt_title), 0, 0)
            }
        }


        tv_count_down.setOnClickListener {

        }

        // throttleFirst accepts one click and drops the rest for 300 ms, so a double tap opens the
        // answer card once. Request code 1 goes with the call; the card's reply is handled in
        // onActivityResult.
        RxView.clicks(iv_card)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    ARouter.getInstance().build("/find/FindExamAnswerCardActivity")
                            .withString("find_exam_title", title)
                            .withSerializable("find_exam_data", mList)
                            .withInt("current_exam_position", position)
                            .withSerializable("find_exam_answer_data", mAdapter?.userAnswerBeanList)
                            .withString("find_exam_question_intro", questionIntro)
                            .navigation(mActivity, 1)
                }

        RxView.clicks(commit_paper)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The paper counts as complete only when the number of answers equals the
                    // number of questions, e.g. 20 of 20.
                    if (mAdapter?.userAnswerBeanList != null&&mAdapter?.userAnswerBeanList!!.size==mList.size) {
                        showFinishCommitDialog()
                    } else {
                        showCommitDialog()
                    }
                }

        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps position in step with swipes, so next(), the answer card and onActivityResult
            // all start from the visible page.
            override fun onPageSelected(page: Int) {
                setProgress(page)
                position = page
            }
        })

        initPopWindow()
    }

    override fun initData() {
        // Only examType "0" fetches questions. The countdown starts right away and does not wait
        // for the data to arrive.
        if (examType != "1") {
            if (examType == "0") {
                showWaitDialog("")
                mPresenter.getExamList(exam_id,examType)
                initCountDown()
            }
        }
    }

    private fun initPopWindow() {
        //绑定布局
        val contentView = LayoutInflater.from(mActivity).inflate(R.layout.activity_mode_night, null)
        // Full width and content height; it is shown under rt_title by the right-hand title
        // button.
        mPopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //设置可以获取焦点
        mPopupWindow!!.isFocusable = true
        //设置弹窗之外的背景颜色
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable(0))
        //设置外部可点击
        mPopupWindow!!.isOutsideTouchable = true


        val lt_mode_day = contentView.findViewById<LinearLayout>(R.id.lt_mode_day)
        // Switches to day mode only when night mode is stored. The "night_mode_change" event is
        // posted so other EventBus subscribers can react.
        lt_mode_day.setOnClickListener {
            val isDay = SharedPreferencesUtil.getInstance().getValue("isNightMode", false) as Boolean
            if (isDay) {
                NightModeUtil.setDayMode()
                EventBus.getDefault().post("night_mode_change")
            }
            mPopupWindow!!.dismiss()
        }

        val lt_mode_night = contentView.findViewById<LinearLayout>(R.id.lt_mode_night)
        lt_mode_night.setOnClickListener {
            val isNight = SharedPreferencesUtil.getInstance().getValue("isNightMode", false) as Boolean
            if (!isNight) {
                NightModeUtil.setNightMode()
                EventBus.getDefault().post("night_mode_change")
            }
            mPopupWindow!!.dismiss()
        }

        val lt_size_big = contentView.findViewById<LinearLayout>(R.id.lt_size_big)
        lt_size_big.setOnClickListener {
            val size = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float
            var changeSize = 1.0f
            // Steps the stored scale up by 0.1 from 1.0 to a maximum of 1.4; any other stored
            // value, including 1.4, only shows a toast. For example, 1.2 becomes 1.3, which is
            // saved and makes the header text 14 × 1.3 = 18.2 sp.
            when (size) {
                1.0f -> {
                    changeSize = 1.1f
                }
                1.1f -> {
                    changeSize = 1.2f
                }
                1.2f -> {
                    changeSize = 1.3f
                }
                1.3f -> {
                    changeSize = 1.4f
                }
                else -> {
                    ToastUtils.showShort("已经最大了~")
                    return@setOnClickListener
                }
            }
            SharedPreferencesUtil.getInstance().putValue("fontSize", changeSize)
            setTextSize(changeSize)
        }

        val lt_size_small = contentView.findViewById<LinearLayout>(R.id.lt_size_small)
        lt_size_small.setOnClickListener {
            val size = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float
            var changeSize = 1.0f
            // Mirror of the enlarge step: 1.4 down to 1.0 in 0.1 steps, and 1.0 or any unlisted
            // value only shows a toast.
            when (size) {
                1.1f -> {
                    changeSize = 1.0f
                }
                1.2f -> {
                    changeSize = 1.1f
                }
                1.3f -> {
                    changeSize = 1.2f
                }
                1.4f -> {
                    changeSize = 1.3f
                }
                else -> {
                    ToastUtils.showShort("已经最小了~")
                    return@setOnClickListener
                }
            }
            SharedPreferencesUtil.getInstance().putValue("fontSize", changeSize)
            setTextSize(changeSize)
        }


        // Tapping the popup's background area closes it.
        val view_bg = contentView.findViewById<View>(R.id.view_bg)
        view_bg.setOnClickListener {
            mPopupWindow!!.dismiss()
        }
    }

    private fun setTextSize(change: Float) {
        // Header text sizes are 14 sp scaled by the factor; the adapter receives the same factor
        // through its notifyDataSetChanged(Float) overload.
        tv_progress.textSize = 14 * change
        tv_question_name.textSize = 14 * change
        mAdapter?.notifyDataSetChanged(change)
    }

    override fun next() {
        // On the last page a dialog is offered only if at least one answer exists; with no answers
        // the toast is all that happens.
        if (position == mList.size - 1) {
            ToastUtils.showShort("已经是最后一题")
            if (!mAdapter?.userAnswerBeanList.isNullOrEmpty()){
                if (mAdapter?.userAnswerBeanList!!.size==mList.size){
                    showFinishCommitDialog()
                }else{
                    showCommitDialog()
                }
            }
        } else {
            // After a 300 ms pause, moves on the main thread to the page after the position value
            // read at that moment.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        viewPager.setCurrentItem(position + 1)
                    }
        }
    }

    /**
     * Replaces the list in place, so the adapter keeps the same list object. The current page is
     * restored without animation only if it is still in range.
     */
    override fun showExamData(examList: ArrayList<FindExamDetailData>) {
        mList.clear()
        mList.addAll(examList)
        mAdapter?.notifyDataSetChanged()
        if (mList.size > 0 && position < mList.size) {
            viewPager.setCurrentItem(position, false)
            setProgress(position)
        }
    }


    private fun initCountDown() {
        // Each message carries the seconds left as a Long in obj. The first one carries the full
        // exam time.
        mCountDownHandler = FindExamDetailFragment.CountDownHandler(this)
        mCountDownHandler!!.sendMessage(mCountDownHandler!!.obtainMessage(0, mCountDownTime))
    }

    /**
     * Built on the thread that calls initCountDown, so ticks run there. A weak reference lets
     * delayed messages stay queued without keeping the fragment alive.
     */
    private class CountDownHandler(activity: FindExamDetailFragment) : Handler() {
        private val weakreference: WeakReference<FindExamDetailFragment> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = weakreference.get()
            activity?.let {
                val time = msg.obj as Long
                activity.mCurrentCountDownTime = time
                // A negative value ends the chain: the queue is cleared, the listener is closed if
                // set, and nothing is rescheduled.
                if (time < 0) {
                    activity.mCountDownHandler?.removeCallbacksAndMessages(null)
                    if (activity.onTimeListener != null) {
                        activity.mIsCountDown = false
                        activity.onTimeListener!!.close()
                    }
                    return@let
                }
                // At zero the paper is submitted, and commitPaper's stop clears the queue.
                // Execution then continues below, shows 0 and schedules -1, which one second later
                // reaches the negative branch and ends the chain.
                if (time == 0L) {
                    activity.mCountDownHandler?.removeCallbacksAndMessages(null)
                    if (activity.onTimeListener != null) {
                        activity.mIsCountDown = false
                        activity.onTimeListener!!.close()
                    }
                    activity.commitPaper()
                }
                // Every non-negative tick shows the time and posts the next value one second
                // later, e.g. 1800 then 1799.
                activity.mIsCountDown = true
                activity.tv_count_down.text = DateHelper.secToTime("" + time)
                val message = Message.obtain()
                message.what = 0
                message.obj = time - 1
                activity.mCountDownHandler?.sendMessageDelayed(message, 1000)
            }

        }
    }

    /**
     * Stops the timer first so no further tick can submit again. A null score becomes "null", and
     * Gson writes a null answer list as "null".
     */
    fun commitPaper() {
        stop()
        val list = mAdapter?.userAnswerBeanList
        mPresenter.submitAnswer(exam_id, mAdapter?.userScore.toString(), Gson().toJson(list))
        LogUtils.d("用户成绩------>"+mAdapter?.userScore)
    }

    /**
     * Pauses the countdown; mCurrentCountDownTime keeps the last value shown.
     */
    fun cancel() {
        mCountDownHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Resends the last processed value, so that second is shown once more. Calling it without
     * cancel first would start a second chain running alongside the first.
     */
    fun reStart() {
        mCountDownHandler?.sendMessage(mCountDownHandler!!.obtainMessage(0, mCurrentCountDownTime))
    }

    private fun stop() {
        mCountDownHandler?.removeCallbacksAndMessages(null)

    }

    /**
     * Clears pending ticks before the views go away, since each tick writes to tv_count_down.
     */
    override fun onDestroyView() {
        stop()
        super.onDestroyView()
    }

    /**
     * Offered when every question has an answer. "交卷" submits through commitPaper and "取消" only
     * closes the dialog.
     */
    private fun showFinishCommitDialog(){
        val mBuilder = AlertDialog.Builder(context)
        val mDialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_blue, null)
        val mTvContent = mDialogView.findViewById<TextView>(R.id.tv_content)
        val mBtnLeft = mDialogView.findViewById<TextView>(R.id.btn_left)
        val mBtnRight = mDialogView.findViewById<TextView>(R.id.btn_right)
        mTvContent.text = "所有题目已做完,确定交卷吗?"
        mBtnLeft.text = "取消"
        mBtnRight.text = "交卷"
        val mDialog = mBuilder.create()
        mDialog.show()
        // Called after show() so it replaces the layout the AlertDialog installs when shown.
        mDialog.window!!.setContentView(mDialogView)
        mDialog.window!!.setGravity(Gravity.CENTER)
        mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Fixed width of 375 dp, converted to pixels; height wraps the content.
        mDialog.window!!.setLayout(DensityUtil.dip2px(mActivity, 375f), ViewGroup.LayoutParams.WRAP_CONTENT)
        RxView.clicks(mBtnLeft)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mDialog.dismiss()
                }
        RxView.clicks(mBtnRight)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mDialog.dismiss()
                    commitPaper()
                }
    }

    @SuppressLint("CheckResult")
    private fun showCommitDialog() {
        // The dialog is built only while answerList is empty; otherwise the call does nothing.
        if (answerList.isEmpty()) {
            val mBuilder = AlertDialog.Builder(context)
            val mDialogView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_blue, null)
            val mTvContent = mDialogView.findViewById<TextView>(R.id.tv_content)
            val mBtnLeft = mDialogView.findViewById<TextView>(R.id.btn_left)
            val mBtnRight = mDialogView.findViewById<TextView>(R.id.btn_right)
            // Remaining count is questions minus answers, e.g. 20 − 15 = 5. The !! operators throw
            // if the adapter or its answer list is null.
            mTvContent.text = "还有${"" + (mList.size - (mAdapter!!.userAnswerBeanList!!.size))}道题未做，您希望"
            mBtnLeft.text = "取消"
            mBtnRight.text = "交卷"
            val mDialog = mBuilder.create()
            mDialog.show()
            mDialog.window!!.setContentView(mDialogView)
            mDialog.window!!.setGravity(Gravity.CENTER)
            mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            mDialog.window!!.setLayout(DensityUtil.dip2px(mActivity, 375f), ViewGroup.LayoutParams.WRAP_CONTENT)
            RxView.clicks(mBtnLeft)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        mDialog.dismiss()
                    }
            RxView.clicks(mBtnRight)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        mDialog.dismiss()
                        commitPaper()
                    }
        }
    }


    fun showBackDialog() {
        // For examType "1" back closes at once. Otherwise "离开" stops the countdown and finishes
        // without submitting, and "继续答题" only closes the dialog.
        if (examType == "1") {
            mActivity.finish()
        } else {
            val mBuilder = AlertDialog.Builder(context)
            val mDialogView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_blue, null)
            val mTvContent = mDialogView.findViewById<TextView>(R.id.tv_content)
            val mBtnLeft = mDialogView.findViewById<TextView>(R.id.btn_left)
            val mBtnRight = mDialogView.findViewById<TextView>(R.id.btn_right)
            mTvContent.text = "您还有${"" + (mList.size - (mAdapter!!.userAnswerBeanList!!.size))}道题未做,您希望"
            mBtnLeft.text = "离开"
            mBtnRight.text = "继续答题"
            val mDialog = mBuilder.create()
            mDialog.show()
            mDialog.window!!.setContentView(mDialogView)
            mDialog.window!!.setGravity(Gravity.CENTER)
            mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            mDialog.window!!.setLayout(DensityUtil.dip2px(mActivity, 375f), ViewGroup.LayoutParams.WRAP_CONTENT)
            RxView.clicks(mBtnLeft)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        mDialog.dismiss()
                        mDialog.dismiss()
                        stop()
                        mActivity.finish()
                    }
            RxView.clicks(mBtnRight)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        mDialog.dismiss()

                    }
        }
    }

    /**
     * Zero-based index of the visible question, shared by the pager listener, next(), the answer
     * card and onActivityResult.
     */
    private var position = 0

    private fun setProgress(position: Int) {
        // Converts to one-based text, e.g. position 4 of 20 shows "5/20".
        tv_progress.text = "${position + 1}/${mList.size}"
    }

    /**
     * The total score passed on comes straight from the intent extra "find_exam_total_score", and
     * the question count is mList.size. The activity finishes after navigation so back does not
     * return to the submitted paper.
     */
    override fun submitAnswerSuccess() {
        ARouter.getInstance().build("/find/ExamStatisticsActivity")
                .withString("find_exam_user_score", mAdapter?.userScore.toString())
                .withString("find_exam_type", examType)
                .withString("find_exam_id", exam_id)
                .withString("find_exam_title", title)
                .withString("find_exam_total_score", mActivity.intent.getStringExtra("find_exam_total_score"))
                .withInt("find_exam_question_total",mList.size)
                .navigation()
        mActivity.finish()
    }

    override fun getExamTimeSuccess(cTime: String) {

    }

    /**
     * Stored so the answer card receives it, and shown in the header.
     */
    override fun setQuesstionIntro(intro: String) {
        questionIntro = intro
        tv_question_name.text = questionIntro
    }

    /**
     * Posts a plain string event for any EventBus subscriber.
     */
    override fun commitUserSuccess() {
        EventBus.getDefault().post("find_exam_commit_success")
    }

    /**
     * CountDownHandler calls close() on it, when set, once the time reaches zero or below.
     */
    private var onTimeListener: OnTimeListener? = null

    interface OnTimeListener {
        fun finish()
        fun onClick()
        fun close()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 2 is handled as a jump: the pager moves only when the returned index differs
        // from the current one.
        if (resultCode == 2) {
            val postion = data?.getIntExtra("current_exam_position", position)
            if (postion != position) {
                position = postion!!
                viewPager.setCurrentItem(position)
            }
        }
    }


}
