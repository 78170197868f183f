/*
 * Shows the signed-in user's course video list plus shortcut rows for collection, downloads, live
 * lessons and notes. Loading is left to CourseHomePagePresenter, which reports back through the
 * contract callbacks that fill the adapter, show an empty state or redraw it. String and
 * TiKuMessage events from EventBus ask the presenter to reload. A live-lessons tip animation is
 * shown at most once per calendar day: hideCourseTips stores a timestamp in shared preferences,
 * and getIsTipsShowByTime compares that timestamp with today.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.Event.VideoNoSeeEvent
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.bean.tiku.TiKuMessage
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.RecyclerDecorationHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.HideTopPopWindow
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseHomePageVideoAdapter
import com.lorlezo.module_course.fragment.CourseHomeFragment
import com.lorlezo.module_my.contract.CourseHomePageContract
import com.lorlezo.module_my.presenter.CourseHomePagePresenter

import kotlinx.android.synthetic.main.fragment_course_home.*
import kotlinx.android.synthetic.main.null_course.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class CourseHomePageFragment : BasePresenterFragment<String, CourseHomePageContract.View, CourseHomePageContract.Presenter>(), CourseHomePageContract.View {

    /**
     * Returns the same instance the fragment calls directly, so the base class and this fragment
     * share one presenter.
     */
    override fun getPresenter(): IPresenter<CourseHomePageContract.View> {
        return mPresenter
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_course_home
    }

    /**
     * Assigned in initView; onResume calls notifyDataSetChanged on it, so initView must have run
     * before the first onResume.
     */
    lateinit var mVideoAdapter: CourseHomePageVideoAdapter
    var mPresenter: CourseHomePagePresenter = CourseHomePagePresenter()

    @SuppressLint("CheckResult")
    override fun initView() {
        setUserVisibleHintLoad(true)
        super.initView()
        mVideoAdapter = CourseHomePageVideoAdapter()
        rv_video.layoutManager = LinearLayoutManager(mActivity)
        rv_video.adapter = mVideoAdapter
        // Adds a 10dp transparent gap between list items.
        rv_video.addItemDecoration(RecyclerDecorationHelper(resources.getDimensionPixelSize(R.dimen.dp_10),resources.getColor(R.color.transparent)))
        rv_video.setHasFixedSize(true)
        // throttleFirst passes the first tap and drops any further taps for 300 ms. Navigation
        // happens only when logged in; otherwise the tap does nothing here.
        RxView.clicks(rl_collect).throttleFirst(300L,TimeUnit.MILLISECONDS).subscribe {
            if (UserUtils.Static.isLogin()){
                ARouter.getInstance().build("/course/CourseCollectActivity").navigation()
            }
        }
        RxView.clicks(rl_down).throttleFirst(300L,TimeUnit.MILLISECONDS).subscribe {
            if (UserUtils.Static.isLogin()) {
                ARouter.getInstance().build("/course/CourseVideoDownActivity").navigation()
            }
        }
        RxView.clicks(rl_live).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            if (UserUtils.Static.isLogin()) {
                ARouter.getInstance().build("/course/CourseLiveListActivity")
                        .withBoolean("is_all", false).navigation()
                // Opening the live list also dismisses the tip, which stamps today's time so the
                // tip stays hidden until another day.
                hideCourseTips()
            }
        }
        RxView.clicks(rl_note).throttleFirst(300L,TimeUnit.MILLISECONDS).subscribe {
            if (UserUtils.Static.isLogin()){
                ARouter.getInstance().build("/course/CourseNotesActivity")
                        .withBoolean("is_from_course_home",true).navigation()
            }
        }
        // Builds a popup anchored below the tapped item's view, shifted -125 px horizontally, with
        // a dimmed background at 0.6 alpha. setTopState receives the item's current is_top value
        // so the popup can reflect it.
        mVideoAdapter.setHideTopListener { item, view ->
            HideTopPopWindow.newBuilder()
                    .setView(R.layout.pop_course_hide_top)
                    .setBackgroundDrawable(BitmapDrawable())
                    .setSize(SizeUtils.dp2px(86.5f), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnClickListener(object : HideTopPopWindow.ViewClickListener {
                        override fun getChildView(popupWindow: PopupWindow, view: View, layoutResId: Int) {
                            RxView.clicks(view.findViewById(R.id.tv_top)).throttleFirst(300L,TimeUnit.MILLISECONDS).subscribe {
                                popupWindow.dismiss()
                                // The popup is dismissed before the presenter is asked to change
                                // the item's top state.
                                mPresenter.addTop(item)
                            }
                        }
                    })
                    .setOutsideTouchable(false)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(0.6f)
                    .setTopState(item.is_top())
                    .build(mActivity)
                    .showAsDown(view, -125, 0)
        }
        mVideoAdapter.setMakeClickListener {
            mPresenter.make(it)
        }
        mVideoAdapter.setLiveClickListener {
            mPresenter.toLive(it)
        }
        mVideoAdapter.setItemClickListener {
            mPresenter.toDetails(it)
        }
    }

    private fun isUserLoad(): Boolean = UserUtils.isOnlyLogin()

    override fun onResume() {
        super.onResume()
        if (isUserLoad()){
            // Only logged-in users trigger the live-status query, but the list is redrawn on every
            // resume.
            mPresenter.getHaveLive()
        }
        mVideoAdapter.notifyDataSetChanged()
    }

    @SuppressLint("CheckResult")
    override fun showNoCourseLayout() {
        // Tells subscribers to VideoNoSeeEvent that there is nothing to show, passing 0.
        EventBus.getDefault().post(VideoNoSeeEvent(0))
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_course,null)
        view.tv_null_tips.gravity = Gravity.CENTER_HORIZONTAL
        view.tv_null_tips.text = "您还未加入过课程\n立即去“全部课程”中选择课程吧！"
        // This tap is not throttled. The cast requires the parent fragment to be a
        // CourseHomeFragment; selectedTab(0) switches it to its first tab.
        RxView.clicks(view.findViewById(R.id.tv_to_buy_course)).subscribe{
            (parentFragment as CourseHomeFragment).selectedTab(0)
        }
        // Clears the list so the adapter displays the empty view set on the next line.
        mVideoAdapter.setNewData(ArrayList())
        mVideoAdapter.setEmptyView(view)
        // Safe call: the refresh layout view may be absent, and then finishing the refresh is
        // skipped.
        refreshLayout?.finishRefresh()
    }

    override fun showGratisClassList(list: ArrayList<ItemGratisClassBean>) {
        mVideoAdapter.setNewData(list)
        refreshLayout?.finishRefresh()
    }

    /**
     * Always reports true; the meaning of that answer lies with the contract's caller.
     */
    override fun isRefresh(): Boolean {
        return true
    }

    override fun closeDialogInUi(content: String) {
        // Only hideDialog is posted to the UI thread. An empty content string closes the dialog
        // without showing an error.
        mActivity.runOnUiThread {
            hideDialog()
        }
        if (content.isNotEmpty()){
            showError(content)
        }
    }

    override fun refreshData() {
        mVideoAdapter.notifyDataSetChanged()
    }

    override fun showCourseTipsAnim() {
        // If the tip has not been dismissed today, the tip view and its animation are shown, and
        // the callback opens the live list and dismisses the tip, just like tapping rl_live.
        // Otherwise only a breathing red dot is drawn on rl_live.
        if (getIsTipsShowByTime()){
            ri_tips.visibility = View.VISIBLE
            lp_animation.playVideo()
            CourseHelper.showCourseTipsAnim(mActivity,ri_tips,ll_layout,rl_live,{
                ARouter.getInstance().build("/course/CourseLiveListActivity")
                        .withBoolean("is_all", false).navigation()
                hideCourseTips()
            })
        }else{
            CourseHelper.showBreathRedDot(mActivity,rl_live)
        }
    }

    override fun hideCourseTipsAnim() {
        CourseHelper.hideBreathRedDot(rl_live)
    }

    fun hideCourseTips(){
        mActivity.runOnUiThread {
            if (getIsTipsShowByTime()){
                // The timestamp is written only while the tip is still due, so repeated calls on
                // the same day keep the first dismissal time.
                ri_tips?.visibility = View.GONE
                SharedPreferencesUtil.getInstance().putValue("TIPS_SHOW_COURSE_LIVE_TIME",System.currentTimeMillis())
            }
        }
    }

    // True when the live tips were last dismissed on a different day than today
    fun getIsTipsShowByTime() : Boolean{
        // A default of 0L, meaning never dismissed, maps to the epoch day, which differs from
        // today, so the tip shows. Example: a time stored at 23:50 one day has a different
        // DAY_OF_MONTH from 00:10 the next day, so the result is true again. Both Calendars use
        // the device's default time zone.
        val tipsTime = SharedPreferencesUtil.getInstance().getValue("TIPS_SHOW_COURSE_LIVE_TIME", 0L) as Long
        val collDown = Calendar.getInstance()
        collDown.time = Date(tipsTime)
        val nowTime = Calendar.getInstance()
        nowTime.time = Date(System.currentTimeMillis())
        return (
                collDown.get(Calendar.YEAR) != nowTime.get(Calendar.YEAR)
                        || collDown.get(Calendar.MONTH) != nowTime.get(Calendar.MONTH)
                        || collDown.get(Calendar.DAY_OF_MONTH) != nowTime.get(Calendar.DAY_OF_MONTH))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseEvent(event : String) {
        // Every listed event string reloads through the presenter; any other string is ignored.
        when(event){
            "logout_success","video_share_unlock_success","be_knocked_down"->{
                mPresenter.refresh()
            }
            "login_success","register_success"->{
                mPresenter.refresh()
            }
            "update_video_history" -> {
                mPresenter.refresh()
            }
            "video_cancel_hide"->{
                mPresenter.refresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tiKuChange(event : TiKuMessage) {
        // Any TiKuMessage triggers a reload, whatever it contains.
        mPresenter.refresh()
    }

}
