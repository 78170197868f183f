/*
 * Shows an introduction screen for one exam whose data arrives as a serialized extra in the host
 * activity's intent, then fills in the user's own record once it comes back. initView reads that
 * extra, formats its fields into the text views, and, when button_type is "2", compares date_start
 * with the clock to enable the start button, run a countdown or show days left. It also wires the
 * click and scroll listeners and finally asks the presenter for the user's record.
 * showUserFindExam updates the attempt count and stores the last score in userScore, which the
 * history click forwards. receiveEvent repeats the request after a submit event.
 */
package com.lorlezo.module_find.fragment

import android.graphics.Color
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.FindExamUserInfoData
import com.lorlezo.lib_model.bean.tiku.SheetExamChapte
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.FindExamIntroduceContract
import com.lorlezo.module_find.presenter.FindExamIntroducePresenter
import java.text.SimpleDateFormat

class FindExamIntroduceFragment : BasePresenterFragment<String, FindExamIntroduceContract.View, FindExamIntroduceContract.Presenter>(), FindExamIntroduceContract.View, View.OnClickListener {
    /**
     * Created eagerly; getPresenter hands back this same instance, so the base class and this
     * fragment use one presenter.
     */
    private val mPresenter = FindExamIntroducePresenter()
    private var findExamData: SheetExamChapte? = null
    /**
     * Stays 0 when cache_user_num is null or cannot be parsed, because the exception is caught and
     * only printed.
     */
    private var joinPeopleNum: Int = 0
    /**
     * Remains "0" until showUserFindExam receives a non-empty score, and is what the history click
     * passes to the statistics screen.
     */
    private var userScore:String="0"

    override fun getPresenter(): IPresenter<FindExamIntroduceContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_find_exam_introduce
    }

    override fun initView() {
        super.initView()
        // Pushes the title bar down by the status bar height so it sits below the status bar; the
        // cast requires the title's parent to give it RelativeLayout params.
        val layoutParams = mView.findViewById<View>(R.id.find_exam_introduce_title_layout).layoutParams as (RelativeLayout.LayoutParams)
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        // The plain as cast throws if the extra is missing or of another type, so the launching
        // screen must always supply it.
        findExamData = mActivity.intent.getSerializableExtra("find_exam_data") as SheetExamChapte
        try {
            joinPeopleNum = Integer.parseInt(findExamData?.cache_user_num ?: "0")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        requireView().findViewById<TextView>(R.id.find_exam_introduce_name).text = findExamData?.category_name + "-" + findExamData?.name
        requireView().findViewById<TextView>(R.id.find_exam_introduce_exam_mark).text = "试卷分数 " + findExamData?.cache_total_score + "分"
        requireView().findViewById<TextView>(R.id.find_exam_introduce_question_num).text = "考试题量 " + findExamData?.cache_topic_num + "题"
        requireView().findViewById<TextView>(R.id.find_exam_introduce_people_num).text = "已考试人次 " + joinPeopleNum + "人次"
        val examTime = findExamData?.exam_time
        // exam_time is read as minutes and must be non-null and numeric when non-empty, e.g. "95"
        // gives 1 hour 35 minutes and shows "01:35:00".
        if (examTime!!.isNotEmpty()) {
            val examTimeInt = Integer.parseInt(examTime)
            val examHour = examTimeInt / 60
            val examMinute = examTimeInt % 60
            var resultHour: String
            var resultMinte: String
            if (examHour < 10) {
                resultHour = "0$examHour"
            } else {
                resultHour = "$examHour"
            }
            if (examMinute < 10) {
                resultMinte = "0$examMinute"
            } else {
                resultMinte = "$examMinute"
            }
            requireView().findViewById<TextView>(R.id.find_exam_introduce_exam_time).text = "答题时间 $resultHour:$resultMinte:00"
        } else {
            requireView().findViewById<TextView>(R.id.find_exam_introduce_exam_time).text = "答题时间 ${findExamData?.exam_time}分"
        }


        //在此处设置模考介绍
        requireView().findViewById<TextView>(R.id.find_exam_introduce_content).text = findExamData?.explain
        //获取模考注意事项
        var careful = findExamData?.careful
        // Each "&" in the notes becomes a line break, so "a&b" displays as two lines.
        if (!TextUtils.isEmpty(careful)) {
            if (careful!!.contains("&")) {
                careful = careful.replace("&", "\n");
            }
        }

        // Only button_type "2" gates the start button by time; any other value leaves it as laid
        // out and reveals the rank entry instead.
        if (findExamData?.button_type == "2") {
            //将模考开启时间与现在时间比较
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            //模考开启时间的时间戳
            val examStartTimeStemp = dateFormat.parse(findExamData?.date_start).time / 1000
            LogUtils.d("模考结束时间的时间戳------>" + examStartTimeStemp)
            //现在时间的时间戳
            val timeStamp = System.currentTimeMillis() / 1000
            //开启时间减现在时间，小于等于0表示已经开始
            val timeDifference = examStartTimeStemp - timeStamp
            LogUtils.d("时间差----->$timeDifference ,86400,----86400")
            // Example: a start 3600 s away takes the countdown branch; 200000 s away shows 200000
            // / 86400 = 2 days, since integer division drops the remainder.
            if (timeDifference <= 0) {
                LogUtils.d("exam time--------->考试已经开始了")
                //考试已经开始。
                requireView().findViewById<TextView>(R.id.find_exam_introduce_start_exam).isEnabled = true
            } else if (timeDifference < 86400) {
                LogUtils.d("exam time--------->开始时间在24小时之内，显示时分秒")
                //开始时间在24小时之内，显示时分秒。
                requireView().findViewById<TextView>(R.id.find_exam_introduce_start_exam).text = " 距离考试时分秒"
                requireView().findViewById<TextView>(R.id.find_exam_introduce_start_exam).isEnabled = false
                // The countdown is handed the button, a white colour string and the remaining time
                // converted back to milliseconds.
                val timeDownHelper = TimeDownHelper(requireView().findViewById(R.id.find_exam_introduce_start_exam), "#ffffff", timeDifference * 1000);
                timeDownHelper.startTimer();
            } else {
                LogUtils.d("exam time--------->开始时间大于一天，显示天数")
                //开始时间大于一天，显示天数
                requireView().findViewById<TextView>(R.id.find_exam_introduce_start_exam).text = "距离考试还有" + timeDifference / 86400 + "天"
                requireView().findViewById<TextView>(R.id.find_exam_introduce_start_exam).isEnabled = false
            }
        } else {
            //显示排行榜
            requireView().findViewById<TextView>(R.id.find_exam_introduce_rank).visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.find_exam_introduce_note).text = careful

        requireView().findViewById<TextView>(R.id.find_exam_introduce_rank).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.find_exam_introduce_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.find_exam_introduce_start_exam).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.find_exam_introduce_rank).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.find_exam_introduce_history_layout).setOnClickListener(this)

        requireView().findViewById<NestedScrollView>(R.id.find_exam_introduce_scroll_view).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // At the top the title is transparent; up to dp_50 of scroll the alpha is 255 ×
                // scrollY / title height, e.g. 25 px on a 100 px title gives 63; further down it
                // is fully opaque.
                if (scrollY <= 0) {
                    requireView().findViewById<LinearLayout>(R.id.find_exam_introduce_title_layout).setBackgroundColor(resources.getColor(R.color.transparent))
                } else if (scrollY > 0 && scrollY <= mActivity.resources.getDimension(R.dimen.dp_50)) {
                    //滑动未超过头部设置高度的时候就设为不完全透明色
                    val scrollY2Height = scrollY.toFloat() / requireView().findViewById<LinearLayout>(R.id.find_exam_introduce_title_layout).height;
                    val alpha = (255 * scrollY2Height).toInt()
                    requireView().findViewById<LinearLayout>(R.id.find_exam_introduce_title_layout).setBackgroundColor(Color.argb(alpha, 0, 132, 255))
                } else {
                    requireView().findViewById<LinearLayout>(R.id.find_exam_introduce_title_layout).setBackgroundColor(Color.argb(255, 0, 132, 255))
                }

            }

        })
        // Issued last, after all views are set up, so the result can overwrite the attempt count
        // written from the intent data.
        mPresenter.getUserFindExam(findExamData?.exam_id!!)
    }

    /**
     * Each branch reads findExamData, so clicks depend on initView having loaded it first.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.find_exam_introduce_back -> {
                mActivity.finish()
            }
            R.id.find_exam_introduce_rank -> {
                // The exam name goes as a serializable extra and the id as a string under
                // find_exam_id.
                ARouter.getInstance().build("/find/RankActivity")
                        .withSerializable("find_exam_title", findExamData?.name)
                        .withString("find_exam_id", findExamData?.exam_id)
                        .navigation()
            }
            // Uses type "0"; while the button is disabled during a countdown or day wait, this
            // click does not arrive.
            R.id.find_exam_introduce_start_exam -> {
                //开始模考，展示模考详情
                ARouter.getInstance().build("/find/FindExamDetailActivity")
                        .withString("exam_point_id", findExamData?.exam_id)
                        .withString("find_exam_type","0")
                        .withString("find_exam_time",findExamData?.exam_time)
                        .withString("find_exam_total_score",findExamData?.cache_total_score)
                        .withString("find_exam_question_total",findExamData?.cache_topic_num)
                        .withString("find_exam_title",findExamData?.name)
                        .navigation()
            }
            // Only reachable when showUserFindExam made the row visible; cache_topic_num is parsed
            // to an Int here, so null or non-numeric values throw.
            R.id.find_exam_introduce_history_layout -> {
                //点击的是历史成绩
                ARouter.getInstance().build("/find/ExamStatisticsActivity")
                        .withInt("find_exam_question_total",Integer.parseInt(findExamData?.cache_topic_num!!))
                        .withString("find_exam_type","1")
                        .withString("find_exam_id",findExamData?.exam_id)
                        .withString("find_exam_time",findExamData?.exam_time)
                        .withString("find_exam_total_score",findExamData?.cache_total_score)
                        .withString("find_exam_title",findExamData?.name)
                        .withString("find_exam_user_score",userScore)
                        .navigation()
            }
        }
    }

    /**
     * Any event string other than "find_exam_commit_success" is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            /**
             * 模考提交
             */
            "find_exam_commit_success" -> {
                LogUtils.d("-------模考答题记录发生了变化")
                // Refetches the user's record so the attempt count and last score reflect the new
                // submission.
                mPresenter.getUserFindExam(findExamData?.exam_id!!)
            }
        }
    }

    override fun showUserFindExam(data: FindExamUserInfoData) {
        requireView().findViewById<TextView>(R.id.find_exam_introduce_people_num).text = "已考试人次 " + data.cache_user_num + "人次"
        // A null or empty score hides the history row, so it cannot be clicked and userScore keeps
        // its previous value.
        if (data.score.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.find_exam_introduce_history_layout).visibility=View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.find_exam_introduce_history_mark).text="您上次成绩为"+data.score+"分"
            requireView().findViewById<RelativeLayout>(R.id.find_exam_introduce_history_layout).visibility=View.VISIBLE
            // Remembered so the history click can pass the latest score on.
            userScore=data.score
        }
    }
}
