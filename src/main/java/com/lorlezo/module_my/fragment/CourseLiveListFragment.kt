/*
 * Shows a month calendar of scheduled live courses, with the selected day's lives in a list below
 * it. A presenter loads the data and reports back through the contract's View methods. Picking a
 * day updates the header date and asks the presenter for that day's list, which showLiveList puts
 * into the adapter. Item buttons reach the presenter only for logged-in users. The presenter may
 * open the unlock dialog, whose store button records a timestamp, and onResume later checks that
 * timestamp and isPraiseShare to decide whether to call addPraiseShare.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.CourseLiveListContract

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_course_live_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseLiveListFragment : com.lorlezo.lib_common.base.fragment.BasePresenterFragment<String, com.lorlezo.module_course.contract.CourseLiveListContract.View, com.lorlezo.module_course.contract.CourseLiveListContract.Presenter>(),
        com.lorlezo.module_course.contract.CourseLiveListContract.View, CalendarView.OnCalendarSelectListener {
    /**
     * Set true just before the store is opened and reset in onResume or in the launch catch, so
     * one return from the store is judged at most once.
     */
    var isPraiseShare = false
    /**
     * The item whose unlock dialog was last shown; it is passed to addPraiseShare and stays null
     * until a dialog has been shown.
     */
    var itemCourseLiveDate: com.lorlezo.lib_model.bean.course.ItemCourseLiveDate? = null
    lateinit var mLiveAdapter: com.lorlezo.module_course.adapter.CourseLiveAdapter
    lateinit var mLiveHeaderView: View
    lateinit var mHeaderDate: TextView
    /**
     * Created as a field so getPresenter returns the same instance the fragment calls directly.
     */
    var mPresenter = com.lorlezo.module_my.presenter.CourseLiveListPresenter()
    override fun getPresenter(): IPresenter<CourseLiveListContract.View> = mPresenter
    /**
     * Year-month-day without zero padding, e.g. 2024-3-7; shown in the empty view when the day has
     * no lives.
     */
    var currentDateStr = ""
    /**
     * Defaults to true, is replaced from the is_all extra in initView, and is passed on when
     * switching to the vertical screen.
     */
    var isAll = true
    override fun initLayoutId(): Int {
        return R.layout.fragment_course_live_list
    }
    @SuppressLint("CheckResult", "SetTextI18n")
    override fun initView() {
        super.initView()
        StatusBarUtil.setLightMode(mActivity)
        // These casts assume the host is CourseLiveListActivity; any other host throws
        // ClassCastException.
        val activity = mActivity as com.lorlezo.module_course.activity.CourseLiveListActivity
        activity.setDefaultTitle(calendarView.curYear.toString() + "年" + calendarView.curMonth + "月")
        isAll = mActivity!!.intent.getBooleanExtra("is_all",true)
        // Inflated without a parent because it is attached later as the adapter header.
        mLiveHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_course_live_list,null)
        mHeaderDate = mLiveHeaderView.findViewById(R.id.tv_date)
        mHeaderDate.text = calendarView.curYear.toString() + "-" + calendarView.curMonth + "-" + calendarView.curDay
        // Limits selection to the range from today to the same month and day 100 years ahead, so
        // past days cannot be picked.
        calendarView.setRange(calendarView.curYear,calendarView.curMonth,calendarView.curDay,calendarView.curYear + 100, calendarView.curMonth, calendarView.curDay)
        (mActivity as com.lorlezo.module_course.activity.CourseLiveListActivity).setDefaultRightText("切竖版",R.color.blue_3982f7,Consumer {
            // Opens the vertical list with the same is_all flag, then finishes this screen.
            ARouter.getInstance().build("/course/CourseLiveListVerticalActivity").withBoolean("is_all",isAll).navigation()
            finishActivity()
        })
        calendarView.setOnCalendarSelectListener(this)
        calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener{
            override fun onMonthChange(year: Int, month: Int) {
                (mActivity as com.lorlezo.module_course.activity.CourseLiveListActivity).setDefaultTitle(year.toString() + "年" + month + "月")
                if (calendarView.curYear == year && calendarView.curMonth == month){
                    (mActivity as com.lorlezo.module_course.activity.CourseLiveListActivity).setShowRightIcon()
                }else{
                    (mActivity as com.lorlezo.module_course.activity.CourseLiveListActivity).setShowRightIcon()
                }
            }
        })
        mLiveAdapter = com.lorlezo.module_course.adapter.CourseLiveAdapter()
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mLiveAdapter
        mLiveAdapter.addHeaderView(mLiveHeaderView)
        // The adapter shows this view when its data is empty; showLiveList toggles its ll_date_con
        // row.
        val emptyView = showNullDataViews(R.layout.null_data_wp)
        emptyView.findViewById<TextView>(R.id.tv_content).text = "本日无直播,敬请期待"
        mLiveAdapter.emptyView = emptyView
        // Clicks from a logged-out user are dropped here without any message.
        mLiveAdapter.setLiveMakeClickLis {
            if (UserUtils.isLogin()){
                mPresenter.liveMakeClick(it)
            }
        }
        mLiveAdapter.setGoCourseClickLis {
            if (UserUtils.isLogin()){
                mPresenter.goCourseClick(it)
            }
        }
    }

    override fun initData() {
        super.initData()
        // Moves the calendar to today once the view is set up.
        calendarView.scrollToCurrent(true)
    }

    override fun getIsAll(): Boolean = isAll

    override fun showCalendarDate(map: HashMap<String, Calendar>) {
        calendarView.setSchemeDate(map)
        // Clears the list so items from an earlier load do not remain beside the new marks.
        mLiveAdapter.setNewData(ArrayList())
        calendarView.scrollToCurrent(true)
    }

    @SuppressLint("SetTextI18n")
    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        if (calendar != null) {
            // Header and currentDateStr share one format; March 7, 2024 gives 2024-3-7.
            mHeaderDate.text = calendar.year.toString() + "-" + calendar.month + "-" + calendar.day
            currentDateStr = calendar.year.toString() + "-" + calendar.month + "-" + calendar.day
            mPresenter.findLiveList(calendar.year,calendar.month,calendar.day)
        }
    }

    override fun showLiveList(list: java.util.ArrayList<com.lorlezo.lib_model.bean.course.ItemCourseLiveDate>) {
        mLiveAdapter.setNewData(list)
        // An empty list shows the date row in the empty view. A non-empty list hides the row again
        // so a later empty view does not show an old date.
        if (list.size == 0){
            mLiveAdapter.emptyView.findViewById<LinearLayout>(R.id.ll_date_con).visibility = View.VISIBLE
            mLiveAdapter.emptyView.findViewById<TextView>(R.id.tv_date).text = currentDateStr
        }else{
            mLiveAdapter.emptyView.findViewById<LinearLayout>(R.id.ll_date_con).visibility = View.GONE
        }
    }

    @SuppressLint("CheckResult")
    override fun showUnlockingDialog(item: com.lorlezo.lib_model.bean.course.ItemCourseLiveDate?) {
        // Needs an item with a non-empty cate_id and a logged-in user; otherwise no dialog appears
        // and itemCourseLiveDate keeps its previous value.
        if (item != null && !TextUtils.isEmpty(item.cate_id) && UserUtils.isLogin()){
            itemCourseLiveDate = item
            val dialog = AlertDialog.Builder(mActivity).create()
            val view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_unlocking,null)
            Glide.with(mActivity!!).load(item.unlock_img).apply(GlideHelp.answerOptions()).into(view.findViewById<ImageView>(R.id.riv_bg))
            if (!TextUtils.isEmpty(item.praise_title_a)){
                view.findViewById<TextView>(R.id.tv_to_mark).text = item.praise_title_a
            }
            if (!TextUtils.isEmpty(item.praise_title_b)){
                view.findViewById<TextView>(R.id.tv_not_like).text = item.praise_title_b
            }
            dialog.setView(view)
            // Only the three buttons below close the dialog; a tap outside it does not.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            // The width is set after show(), when the window exists: 280dp wide, with the height
            // wrapping the content.
            dialog.window.setLayout(SizeUtils.dp2px(280f),ViewGroup.LayoutParams.WRAP_CONTENT)
            // throttleFirst drops repeated taps within 300 ms, so the store is not launched twice
            // by a double tap.
            RxView.clicks(view.findViewById(R.id.ll_to_market)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                goApplicationMarket()
                dialog.dismiss()
            }
            RxView.clicks(view.findViewById(R.id.tv_not_like)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                dialog.dismiss()
            }
            RxView.clicks(view.findViewById(R.id.tv_close_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                dialog.dismiss()
            }
        }
    }
    private fun goApplicationMarket() {
        try {
            // Flag and timestamp are written before launching so onResume can see them; on failure
            // only the flag is reset.
            isPraiseShare = true
            SPUtils.getInstance().put("praise_share_time",TimeUtils.getNowMills())
            val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
            val it = Intent(Intent.ACTION_VIEW, uri)
            // On one specific device model, the intent is bound to a particular store package.
            if ("Redmi 8A" == Build.MODEL) {
                it.setPackage("com.xiaomi.market")
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(it)
        } catch (e: Exception) {
            ToastUtils.showShort("请下载应用宝进行好评解锁!")
            isPraiseShare = false
        }
    }
    override fun adapterRefresh() {
        mLiveAdapter.notifyDataSetChanged()
    }
    override fun closeDialogInUi(content: String) {
        // hideDialog is posted to the UI thread, while showError runs on the calling thread; an
        // empty content string shows no error.
        mActivity!!.runOnUiThread {
            hideDialog()
        }
        if (content.isNotEmpty()){
            showError(content)
        }
    }
    override fun onResume() {
        super.onResume()
        // The praise only counts when more than 5 seconds passed since the market was opened
        if (TimeUtils.getNowMills() - SPUtils.getInstance().getLong("praise_share_time") > 5000){
            if (isPraiseShare) {
                isPraiseShare = false
                mPresenter.addPraiseShare(itemCourseLiveDate)
            }
        }else{
            isPraiseShare = false
        }
    }
    override fun onDestroyView() {
        // Removes the timestamp key when the view is torn down.
        SharedPreferencesUtil.getInstance().remove("praise_share_time")
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseEvent(event: String) {
        if (event == "logout_success"){
                mPresenter.refresh()
        }else if (event == "login_success" || event == "register_success"){
            mPresenter.refresh()
        }
    }
    /**
     * Taps on days outside the range set in initView are ignored.
     */
    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }
}
