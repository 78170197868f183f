/*
 * Shows the introduction page for one exam sheet, read from the hosting activity's intent, and
 * decides whether its start button is enabled or counts down to the start time. initView fills the
 * static fields, wires clicks and the scroll fade, then asks the presenter for the user's record,
 * which comes back through showUserExam. receiveEvent asks again after an answer commit, so the
 * attempt count and last score refresh. Each click target routes through ARouter with fields of
 * the same FindExamData, so initView must have run first.
 */
package com.lorlezo.module_tiku.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v4.widget.NestedScrollView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.FindExamData
import com.lorlezo.lib_model.bean.find.FindExamUserInfoData
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.TiKuExamSheetIntroduceContract
import com.lorlezo.module_tiku.presenter.TiKuExamSheetIntroducePresenter
import kotlinx.android.synthetic.main.fragment_tiku_exam_sheet_introduce.*
import java.text.SimpleDateFormat

class TiKuExamSheetIntroduceFragment : BasePresenterFragment<String, TiKuExamSheetIntroduceContract.View, TiKuExamSheetIntroduceContract.Presenter>(),
    TiKuExamSheetIntroduceContract.View,View.OnClickListener{

    private val mPresenter = TiKuExamSheetIntroducePresenter()
    /**
     * Default sent to the statistics screen until showUserExam receives a non-empty score.
     */
    private var userScore = "0"
    override fun getPresenter(): IPresenter<TiKuExamSheetIntroduceContract.View> = mPresenter


    override fun initLayoutId(): Int = R.layout.fragment_tiku_exam_sheet_introduce

    /**
     * Assigned only in initView. onClick and receiveEvent read it afterwards and force-unwrap some
     * of its fields.
     */
    private var TiKuExamSheetData: FindExamData? = null

    override fun initView() {
        super.initView()
        // The cast is to a non-null type, so a missing "find_exam_data" extra throws here instead
        // of leaving the field null.
        TiKuExamSheetData = mActivity.intent.getSerializableExtra("find_exam_data") as FindExamData
        find_exam_introduce_name.text = TiKuExamSheetData?.name
        find_exam_introduce_exam_mark.text = "试卷分数 ${TiKuExamSheetData?.cache_total_score}分"
        find_exam_introduce_question_num.text = "考试题量 ${TiKuExamSheetData?.cache_topic_num}题"
        // The value is split by 60 into two zero-padded fields with ":00" appended. For example,
        // "90" gives minute 1 and second 30, shown as "01:30:00". A non-numeric string makes toInt
        // throw.
        if (TiKuExamSheetData?.exam_time!!.length>0){
            val time = TiKuExamSheetData!!.exam_time.toInt()
            val minute = time / 60
            val second = time % 60
            val minuteStr = if(minute<10)"0$minute" else minute.toString()
            val secondStr = if(second<10)"0$second" else second.toString()
            find_exam_introduce_exam_time.text = "答题时间 $minuteStr:$secondStr:00"
        }else{
            find_exam_introduce_exam_time.text = "答题时间 ${TiKuExamSheetData?.exam_time}分"
        }


        find_exam_introduce_content.text = TiKuExamSheetData?.explain
        var note = TiKuExamSheetData?.careful
        // Each "&" in the note becomes a line break, so "a&b" shows on two lines. A null or empty
        // note is passed to the view unchanged at the assignment further down.
        if (note?.isNotEmpty() == true){
            if (note.contains("&")){
                note = note.replace("&","\n")
            }
        }


        // Only button_type "2" hides the rank entry and gates the start button on date_start. Any
        // other value shows the rank entry and leaves the button as laid out.
        if(TiKuExamSheetData?.button_type == "2"){
            find_exam_introduce_rank.visibility = View.GONE

            // The date is parsed in the device's default time zone and cut to whole seconds, so
            // timeDown below is in seconds. A date in another format throws ParseException.
            val startTimeMillis = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(TiKuExamSheetData?.date_start).time / 1000
            LogUtils.d("模考结束时间的时间戳------>$startTimeMillis")
            val currentTimeMillis = System.currentTimeMillis() / 1000
            LogUtils.d("时间差----->${startTimeMillis - currentTimeMillis} ,86400,----${24 * 60 * 60}")
            val timeDown = startTimeMillis - currentTimeMillis
            // A start time at or before now enables the button without any countdown text.
            if (timeDown<=0) {
                LogUtils.d("exam time--------->考试已经开始了")
                find_exam_introduce_start_exam.isEnabled = true

            } else if (timeDown < 24 * 60 * 60) {   //小于24小时
                LogUtils.d("exam time--------->开始时间在24小时之内，显示时分秒")
                find_exam_introduce_start_exam.text = " 距离考试时分秒"
                find_exam_introduce_start_exam.isEnabled = false
                // TimeDownHelper takes milliseconds, so 3600 seconds left becomes 3,600,000.
                val timeDownHelper = TimeDownHelper(find_exam_introduce_start_exam, "#ffffff", timeDown * 1L * 1000)
                timeDownHelper.startTimer()
            } else {   //不少于1天
                LogUtils.d("exam time--------->开始时间大于一天，显示天数")
                // Integer division drops the remainder, so 100,000 seconds (about 27.8 hours)
                // shows as 1 day.
                val day = timeDown / (24 * 60 * 60)
                find_exam_introduce_start_exam.text = "距离考试还有${day}天"
                find_exam_introduce_start_exam.isEnabled = false
            }
        }else{
            find_exam_introduce_rank.visibility = View.VISIBLE
        }
        find_exam_introduce_note.text = note
        find_exam_introduce_rank.setOnClickListener(this)
        find_exam_introduce_back.setOnClickListener(this)
        find_exam_introduce_start_exam.setOnClickListener(this)
        find_exam_introduce_rank.setOnClickListener(this)
        find_exam_introduce_history_layout.setOnClickListener(this)
        find_exam_introduce_scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            @SuppressLint("NewApi")
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if (scrollY <= 0) //设置标题的背景颜色
                {
                    find_exam_introduce_title_layout.setBackgroundColor(resources.getColor(R.color.transparent))
                } else if (scrollY > 0 && scrollY <= mActivity.resources.getDimension(R.dimen.dp_50)) //滑动距离不超过50dp时，标题背景透明度渐变
                {
                    // Alpha follows the scroll offset relative to the title bar's height. With a
                    // 100 px bar, scrollY 50 gives scale 0.5 and alpha 127 on the same blue as the
                    // opaque case below.
                    val scale = (scrollY / (find_exam_introduce_title_layout.height).toFloat());
                    val alpha = (255 * scale).toInt();
                    find_exam_introduce_title_layout.setBackgroundColor(Color.argb(alpha, 0, 132, 255));
                } else //超过后设置不透明背景色
                {
                    find_exam_introduce_title_layout.setBackgroundColor(Color.argb(255, 0, 132, 255));
                }
            }
        })
        // Throws if exam_id is null. The response arrives asynchronously in showUserExam.
        mPresenter.getUserExam(TiKuExamSheetData?.exam_id!!)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.find_exam_introduce_rank -> {
                ARouter.getInstance().build("/find/RankActivity")
                    .withSerializable("find_exam_title",TiKuExamSheetData?.name)
                    .withString("find_exam_id",TiKuExamSheetData?.exam_id)
                    .navigation()
            }

            R.id.find_exam_introduce_back -> {
                mActivity.finish()
            }
            // Starts the exam with type "0" and passes the topic count as a String. The history
            // entry below uses type "1" and passes it as an Int.
            R.id.find_exam_introduce_start_exam -> {
                ARouter.getInstance().build("/find/FindExamActivity")
                    .withString("exam_point_id",TiKuExamSheetData?.exam_id)
                    .withString("find_exam_type","0")
                    .withString("find_exam_time",TiKuExamSheetData?.exam_time)
                    .withString("find_exam_total_score",TiKuExamSheetData?.cache_total_score)
                    .withString("find_exam_question_total",TiKuExamSheetData?.cache_topic_num?.toString())
                    .withString("find_exam_title",TiKuExamSheetData?.name)
                    .navigation()
            }

            R.id.find_exam_introduce_history_layout ->{
                // Force-unwraps and parses the topic count, so a null or non-numeric value throws
                // when the history row is tapped.
                ARouter.getInstance().build("/find/ExamStatisticsActivity")
                    .withInt("find_exam_question_total",TiKuExamSheetData?.cache_topic_num!!.toInt())
                    .withString("find_exam_type","1")
                    .withString("find_exam_id",TiKuExamSheetData?.exam_id)
                    .withString("find_exam_time",TiKuExamSheetData?.exam_time)
                    .withString("find_exam_total_score",TiKuExamSheetData?.cache_total_score)
                    .withString("find_exam_title",TiKuExamSheetData?.name)
                    .withString("find_exam_user_score",userScore)
                    .navigation()
            }
        }
    }

    /**
     * Only the commit-success event triggers a new fetch, so the page shows the new score after an
     * exam is submitted. Other event strings are ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent){
            "find_exam_commit_success" -> {
                LogUtils.d("-------模考答题记录发生了变化")
                mPresenter.getUserExam(TiKuExamSheetData?.exam_id!!)
            }
        }
    }

    override fun showUserExam(data: FindExamUserInfoData) {
        find_exam_introduce_people_num.text = "已考试人次 ${data.cache_user_num}人次"
        // With no score, the history row is hidden and userScore keeps whatever value it already
        // had, "0" on first load.
        if(data.score.isNullOrEmpty()){
            find_exam_introduce_history_layout.visibility = View.GONE
        }else{
            find_exam_introduce_history_mark.text = "您上次成绩为${data.score}分"
            find_exam_introduce_history_layout.visibility = View.VISIBLE
            userScore = data.score
        }
    }
}
