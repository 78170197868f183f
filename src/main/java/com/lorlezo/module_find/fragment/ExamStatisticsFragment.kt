/*
 * Shows an exam result screen. It reads the user's score and exam details from the launching
 * activity's intent, places the score in one of four bands, and asks the presenter for statistics.
 * initView must run before initData, because it fills exam_id and type, which the request uses.
 * When setStatisticsData receives the result, it fills the subject and type child fragments and
 * stores the counts that the share dialog later reads. Both child fragments share one container
 * and are toggled by hiding one and showing the other.
 */
package com.lorlezo.module_find.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.app.FragmentTransaction
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.CardView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.find.StatisticsData
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.ExamStatisticsContract
import com.lorlezo.module_find.presenter.ExamStatisticsPresenter
import com.wind.me.xskinloader.SkinManager

import kotlinx.android.synthetic.main.fragment_exam_statistics.*

import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * 考试结果 统计界面
 */
@SuppressLint("SetTextI18n")
class ExamStatisticsFragment : BasePresenterFragment<String, ExamStatisticsContract.View,
        ExamStatisticsContract.Presenter>(), ExamStatisticsContract.View {
    //当前位置
    private var currrentPosition = 0
    //成绩
    var score = 0f


    //题目总数
    var questionTotal = 0

    /**
     * Both counts stay 0 until setStatisticsData runs, so a share dialog opened before data
     * arrives shows no right answers.
     */
    private var userWrongCount = 0//用户答错题数
    private var userRightCount = 0//用户答对题数
    /**
     * Chosen by getShare_msg from a stored list at scoreIndex. It stays empty when no list is
     * stored or the index is out of range.
     */
    private var share_msg: String = ""



    /**
     * Used only for the transaction that first adds both child fragments; switchFragment opens its
     * own.
     */
    var transaction: FragmentTransaction? = null
    //得分等级
    private var scoreIndex = 0
    var mPresenter = ExamStatisticsPresenter()
    var type = "0"
    var exam_id: String = ""
    var title: String = ""
    /**
     * Compared as text with "100" to choose between a points display and a percentage display.
     * Otherwise it is parsed as a float divisor, so non-numeric text throws NumberFormatException.
     */
    private var findExamTotalScore = "0"//满分
    /**
     * Stays "0" until setStatisticsData runs; the share dialog divides by it and parses it with
     * toInt.
     */
    private var questionNum = "0"//题目总数
    //题型fragment
    private val typeFragment = TypeStatisticsFragment()
    //学科fragment
    private val subjectFragment = SubjectStatisticsFragment()



    override fun getPresenter(): IPresenter<ExamStatisticsContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_exam_statistics
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        //设置titlebar高度
        var layoutParams = tv_stub_title_bar.layoutParams
        // Makes the stub exactly as tall as the status bar, so the title content sits below the
        // status bar.
        layoutParams.height = BarUtils.getStatusBarHeight()
        tv_stub_title_bar.layoutParams = layoutParams

        // The score arrives as text; a missing or empty extra leaves score at 0.
        mActivity.intent.getStringExtra("find_exam_user_score")?.let {
            if (!it.isNullOrEmpty()) {
                score = it.toFloat()//成绩
            }
        }
        // Defaults to 1 when the extra is absent.
        questionTotal = mActivity.intent.getIntExtra("find_exam_question_total", 1)//题目总数
        findExamTotalScore = mActivity.intent.getStringExtra("find_exam_total_score")//满分
        exam_id = mActivity.intent.getStringExtra("find_exam_id")

        type = mActivity.intent.getStringExtra("find_exam_type")
        title = mActivity.intent.getStringExtra("find_exam_title")

        //得分评级
        tv_top_1.setBackgroundResource(0)
        // Clears all four band highlights so that only the one chosen below is drawn.
        tv_top_2.setBackgroundResource(0)
        tv_top_3.setBackgroundResource(0)
        tv_top_4.setBackgroundResource(0)

        // Holds the score as a percentage of full marks, so the thresholds 50, 75 and 90 serve
        // both scales.
        var rightScore: Float = 0f

        //如果满分是100
        if (findExamTotalScore == "100") {
            tv_bottom_1.text = "0"
            tv_bottom_2.text = "50"
            tv_bottom_3.text = "75"
            tv_bottom_4.text = "90"
            tv_bottom_5.text = "100"
            rightScore = score
        } else {
            tv_bottom_1.text = "0%"
            tv_bottom_2.text = "50%"
            tv_bottom_3.text = "75%"
            tv_bottom_4.text = "90%"
            tv_bottom_5.text = "100%"
            // Example: a score of 60 out of 120 gives 60*100/120 = 50, which falls in the second
            // band.
            rightScore = score * 100 / findExamTotalScore.toFloat()
        }

        // Bands are below 50 (index 0), 50 to under 75 (1), 75 to under 90 (2) and 90 or above
        // (3). Index 0 relies on scoreIndex keeping its initial value.
        if (rightScore<50){
            SkinManager.get().setViewBackground(tv_top_1, R.drawable.score_progress_bg)
        }else if (rightScore>=50&&rightScore<75){
            SkinManager.get().setViewBackground(tv_top_2, R.drawable.score_progress_bg)
            scoreIndex=1
        }else if (rightScore<90&&rightScore>=75){
            SkinManager.get().setViewBackground(tv_top_3, R.drawable.score_progress_bg)
            scoreIndex=2
        }else if (rightScore>=90){
            SkinManager.get().setViewBackground(tv_top_4, R.drawable.score_progress_bg)
            scoreIndex=3
        }
        //获取分享话语
        getShare_msg(scoreIndex)

        // Both fragments are added to the same container in one transaction; switchFragment then
        // hides one of them.
        transaction = mActivity.supportFragmentManager.beginTransaction()
        transaction?.let {
            it.add(R.id.fragment, subjectFragment)
            it.add(R.id.fragment, typeFragment)
            it.commit()
        }

        // Starts on the subject statistics view.
        switchFragment(0)

        // While the toggle is GONE its click handler cannot fire, so the subject view stays shown.
        tv_switch.visibility = View.GONE
        addListener()
    }

    @SuppressLint("CheckResult")
    private fun addListener() {
        // throttleFirst ignores further taps within 300 ms, so rapid taps open only one screen.
        // The cast throws ClassCastException at tap time if questionList is not Serializable.
        RxView.clicks(bottom_tv).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            ARouter.getInstance()
                .build("/find/ExamLookBackActivity")
                .withSerializable("find_exam_list_data",  mPresenter.questionList as Serializable)
                .withString("find_exam_title", title)
                .navigation()
        }
        RxView.clicks(exam_staticsti_right_img).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            showShareDialog()
        }

        // Flips between 0 (subject) and 1 (type); any other value does nothing.
        RxView.clicks(tv_switch).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            if (currrentPosition == 0) {
                currrentPosition = 1
                switchFragment(currrentPosition)
            } else if (currrentPosition == 1) {
                currrentPosition = 0
                switchFragment(currrentPosition)
            }
        }

        // Fades the title bar from transparent to opaque blue as the content scrolls down.
        exam_statistics_scrollview.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY <= 0) {
                exam_statistics_title_layout.setBackgroundColor(resources.getColor(R.color.transparent))
            } else if (scrollY > 0 && scrollY <= mActivity.resources.getDimension(R.dimen.dp_50)) {   //滑动范围来确定透明度
                val header: LinearLayout =
                    exam_statistics_title_layout as LinearLayout
                // Scales scrollY against the header's own height, while the branch limit is dp_50.
                // Example: with a 100 px header and scrollY 40, alpha is 0.4*255 = 102.
                val alpha: Float = (scrollY / header.height.toFloat()) * 255
                exam_statistics_title_layout.setBackgroundColor(Color.argb(alpha.toInt(), 0, 132, 255))
            } else {
                // Beyond the dp_50 range the bar stays fully opaque.
                exam_statistics_title_layout.setBackgroundColor(Color.argb(255, 0, 132, 255))
            }

        }

        RxView.clicks(exam_staticsti_back_img).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            mActivity.onBackPressed()
        }
    }

    override fun initData() {
        // Relies on exam_id and type having been read from the intent in initView.
        mPresenter.getStatisticsData(exam_id, type)
    }

    //切换fragment
    private fun switchFragment(position: Int) {
        // Both fragments are already added, so this transaction only changes their visibility.
        val transaction = mActivity.supportFragmentManager.beginTransaction()
        if (position == 0) {
            transaction.hide(typeFragment).show(subjectFragment)
            // The label names the view that a tap on the toggle would switch to.
            tv_switch.text = "按题型统计"
        } else if (position == 1) {
            transaction.show(typeFragment).hide(subjectFragment)
            tv_switch.text = "按学科统计"
        }
        transaction.commit()
    }

    /**
     * Both child fragments receive the same question list and title; each groups the list its own
     * way.
     */
    override fun setStatisticsData(data: StatisticsData) {
        subjectFragment.setData(data.question_list,title)
        typeFragment.setData(data.question_list,title)

        questionNum = data.question_num//问题数量

        // A null or empty count becomes 0; non-numeric text throws NumberFormatException.
        userWrongCount = if (data.wrong_count.isNullOrEmpty()) 0 else data.wrong_count.toInt()
        userRightCount = if (data.right_count.isNullOrEmpty()) 0 else data.right_count.toInt()

        //如果满分是100
        if (findExamTotalScore == "100") {
            // On a 100-point exam this shows the server's score_number in points. Otherwise it
            // computes a percentage from the intent score, for example 45 of 60 gives "75.00%".
            tv_score_rate.text = data.score_number
             tv_score_des.text = "分"
        } else {
            val rightScore = String.format("%.2f", score * 100 / findExamTotalScore.toFloat())
            tv_score_rate.text = rightScore + "%"
        }
    }


    @SuppressLint("CheckResult")
    private fun showShareDialog() {
        // Background image URL read from shared preferences, with an empty default.
        var share_year_url = SharedPreferencesUtil.getInstance()
            .getValue("exam_year_share_img", "") as String
        val dialog = AlertDialog.Builder(mActivity).create()
        val rootView = LayoutInflater.from(mActivity).inflate(R.layout.score_share_dialog, null)
        val tv_close = rootView.findViewById(R.id.tv_close) as ImageView
        val tv_des = rootView.findViewById(R.id.tv_des) as TextView
        val btn_share = rootView.findViewById(R.id.btn_share) as Button
        val layout_share_bg = rootView.findViewById(R.id.layout_share_bg) as LinearLayout
        val tv_number = rootView.findViewById(R.id.tv_number) as TextView
        val tv_right = rootView.findViewById(R.id.tv_right) as TextView
        val tv_scale = rootView.findViewById(R.id.tv_scale) as TextView
        tv_number.text = questionNum
        tv_right.text = userRightCount.toString()
        // Zero right answers and all right answers get fixed labels. Otherwise the rate has two
        // decimals: 7 right of 9 gives 700/9 = 77.78%.
        if (userRightCount==0){
            tv_scale.text = "0%"
        }else if (userRightCount==questionNum.toInt()){
            tv_scale.text = "100%"
        }else{
            val percent = String.format(
                "%.2f",
                userRightCount * 100 / questionNum.toFloat()
            )
            tv_scale.text = percent + "%"
        }

        tv_des.text = share_msg
        // Glide sets the card background asynchronously, so a share made before loading finishes
        // captures the card without it.
        Glide.with(mActivity).load(share_year_url).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                layout_share_bg.background = resource
            }
        })
        val layout_share = rootView.findViewById(R.id.layout_share) as CardView
        // setContentView follows show() because AlertDialog installs its own layout when it is
        // first shown, which would replace content set earlier.
        dialog.show()
        dialog.window.setContentView(rootView)
        dialog.window.setGravity(Gravity.CENTER)
        dialog.window.setBackgroundDrawableResource(android.R.color.transparent);
        // Sets the width to 375 dp converted to pixels; the height wraps its content.
        dialog.window.setLayout(DensityUtil.dip2px(mActivity, 375f),LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(true)
        RxView.clicks(tv_close).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe { dialog.dismiss() }
        RxView.clicks(btn_share).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            // Renders the card in its current state, with its texts and any loaded background,
            // into a bitmap and hands it to ShareUtils before closing the dialog.
            val bitmap = TiKuHelper.viewConversionBitmap(layout_share)
            ShareUtils.sharePicWeiXinCircleBitmap(mActivity, bitmap)
            dialog.dismiss()
        }
    }

    /**
     * 获取分享话语
     */
    private fun getShare_msg(position: Int) {
        // Returns early when nothing is stored under the key. The list is indexed by score band,
        // so entry i belongs to scoreIndex i.
        if (SharedPreferencesUtil.getInstance().getObject("exam_share_txt") == null) return
        val share_txt = SharedPreferencesUtil.getInstance()
            .getObject("exam_share_txt") as ArrayList<String>?
        if (share_txt == null || share_txt.size <= position) return
        // Only reached when the list has an entry at position; otherwise share_msg keeps its
        // previous value.
        share_msg = share_txt.get(position)
    }


}
