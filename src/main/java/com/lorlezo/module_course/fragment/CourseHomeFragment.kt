/*
 * Hosts a two-page pager, all courses and my courses, under a sliding tab bar, plus a last-played
 * bar handled by CourseHomePresenter. A tab can be requested before the view exists; the request
 * is stored in mPendingTab and applied at the end of view setup. EventBus events update the count
 * in the second tab title and ask the presenter to reload after login, register, logout or a
 * history change.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.Event.VideoNoSeeEvent
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.module_course.R
import com.lorlezo.module_my.contract.CourseHomeContract
import com.lorlezo.module_my.fragment.CourseHomePageFragment
import com.lorlezo.module_my.presenter.CourseHomePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * The course tab of the home page: all courses (tab 0) and my courses (tab 1, with the count of
 * courses not yet seen), and a bar leading back to the lesson last played.
 */
class CourseHomeFragment : BasePresenterFragment<String, CourseHomeContract.View, CourseHomeContract.Presenter>(),
        CourseHomeContract.View {

    private val mPresenter = CourseHomePresenter()
    private val mTitles = arrayOf("全部课程", "我的课程")
    /**
     * Built once with the fragment and reused if the view is recreated; the pager adapter returns
     * these same instances.
     */
    private val mFragments: List<Fragment> = listOf(ReCommentFragment(), CourseHomePageFragment())
    private val mHandler = Handler(Looper.getMainLooper())
    private var mPager: ViewPager? = null
    private var mTab: SlidingTabLayout? = null
    /**
     * -1 means no tab is waiting.
     */
    private var mPendingTab = -1

    override fun getPresenter(): IPresenter<CourseHomeContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_main

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        val pager = mView.findViewById<ViewPager>(R.id.viewPager)
        val tab = mView.findViewById<SlidingTabLayout>(R.id.tl_tab)
        pager.adapter = PagerAdapter(childFragmentManager)
        // Keeps both pages alive, so switching tabs does not recreate them.
        pager.offscreenPageLimit = mFragments.size
        tab.setViewPager(pager, mTitles)
        mPager = pager
        mTab = tab
        // Applies a tab chosen before initView, then clears it so it is not applied again.
        if (mPendingTab >= 0) {
            selectedTab(mPendingTab)
            mPendingTab = -1
        }
        RxView.clicks(mView.findViewById(R.id.ll_last_play)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.goToLastPlay()
        }
        RxView.clicks(mView.findViewById(R.id.tv_last_close)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            hideLastPlay()
        }
    }

    /** Shows tab 0 (all courses) or 1 (my courses); before the view exists, once it does. */
    fun selectedTab(position: Int) {
        // Copied to a local so the null check and the use see the same reference.
        val pager = mPager
        if (pager == null) {
            mPendingTab = position
        } else {
            pager.currentItem = position
            // The tab bar is set as well, so its indicator matches the pager.
            mTab?.currentTab = position
        }
    }

    /** As selectedTab, after the events already queued. */
    fun selectedTabLater(position: Int) {
        // Runs on the main looper after 50 ms; onDestroyView removes it if it is still waiting.
        mHandler.postDelayed({ selectedTab(position) }, 50)
    }

    override fun showLastPlay(lastPlayBean: LastPlayBean) {
        mView.findViewById<TextView>(R.id.tv_last_play).text = "上次学到：${lastPlayBean.cate_title ?: ""}"
        mView.findViewById<View>(R.id.ll_last_play).visibility = View.VISIBLE
    }

    override fun hideLastPlay() {
        mView.findViewById<View>(R.id.ll_last_play).visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noSeeEvent(event: VideoNoSeeEvent) {
        // A count of 3 gives "我的课程(3)"; zero or less restores the plain title.
        mTab?.getTitleView(1)?.text = if (event.count > 0) "${mTitles[1]}(${event.count})" else mTitles[1]
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseHomeEvent(event: String) {
        // Other strings posted on the bus are ignored.
        when (event) {
            "login_success", "register_success", "logout_success", "update_video_history" -> mPresenter.refresh()
        }
    }

    override fun onDestroyView() {
        // Drops a waiting selectedTabLater call so it cannot run against a destroyed view. Nulling
        // the references makes a later selectedTab store the tab as pending instead.
        mHandler.removeCallbacksAndMessages(null)
        mPager = null
        mTab = null
        super.onDestroyView()
    }

    private inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = mFragments[position]

        override fun getCount(): Int = mFragments.size

        override fun getPageTitle(position: Int): CharSequence = mTitles[position]
    }
}
