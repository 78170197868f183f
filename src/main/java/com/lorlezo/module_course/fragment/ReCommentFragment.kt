/*
 * Shows a course home screen: a tab strip and pager whose pages are built from category tabs the
 * presenter delivers, and a label counting down to the next live session. The presenter pushes
 * data in through setTabListData and setNextCourseData, and pull-to-refresh, login, logout,
 * register and question-bank events all call back into it with refresh. Each refresh also posts
 * COURSE_HOME_ALL_COURSE_REFRESH so the child course pages reload. The countdown keeps one
 * Disposable that is disposed before any new timer starts or a static label is shown. A tick loop
 * may run every second, and it must stop before the fragment's views go away.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.adapter.TabCommonPagerAdapter
import com.lorlezo.lib_model.arouter.RouterConstants
import com.lorlezo.lib_model.bean.App.TabEntity
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.NextCourseBean
import com.lorlezo.lib_model.bean.tiku.TiKuMessage
import com.lorlezo.lib_model.util.JumpUtils
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.ReCommentContract
import com.lorlezo.module_course.presenter.ReCommentPresenter
import com.lorlezo.module_my.fragment.CourseFreeOrBoutiqueFragment
import com.lorlezo.module_my.fragment.CoursePublicFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the View side of ReCommentContract and hands its own ReCommentPresenter to the base
 * class through getPresenter.
 */
class ReCommentFragment : BasePresenterFragment<String, ReCommentContract.View, ReCommentContract.Presenter>(),
    ReCommentContract.View {

    override fun getPresenter(): IPresenter<ReCommentContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_recomment
    }

    /**
     * Created once with the fragment. Refresh paths call it directly, and the base class gets it
     * from getPresenter.
     */
    var mPresenter = ReCommentPresenter()
    lateinit var mPageAdapter: TabCommonPagerAdapter
    lateinit var tv_left_time: TextView

    /**
     * Holds the last tab list from the presenter. It stays null until setTabListData runs, and
     * refreshTabView does nothing while it is null.
     */
    var tabList: List<CourseHomeTabBean>? = null
    /**
     * Holds the single countdown subscription. Each path that rewrites tv_left_time disposes it
     * first, so two timers never write the label at the same time.
     */
    private var disposable: Disposable? = null

    /**
     * Tab titles and pager fragments are filled together, so index i in mTabEntities always
     * matches index i in mFragments.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mFragments = ArrayList<Fragment>()

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        tv_left_time = mView.findViewById(R.id.tv_left_time)
        // On a pull-down it reloads this screen through the presenter and the child pages through
        // the event. It then ends the refresh animation straight away instead of waiting for the
        // data.
        view!!.findViewById<SmartRefreshLayout>(R.id.recomment_refresh_layout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    mPresenter.refresh()
                    EventBus.getDefault().post(EventEnum.COURSE_HOME_ALL_COURSE_REFRESH)
                    it.finishRefresh()//结束刷新
                    view!!.findViewById<SmartRefreshLayout>(R.id.recomment_refresh_layout).finishLoadMoreWithNoMoreData()
                }

            })
        // Marks the layout as having no more data, so a swipe up starts no load-more. The same
        // call is made again after each refresh.
        view!!.findViewById<SmartRefreshLayout>(R.id.recomment_refresh_layout).finishLoadMoreWithNoMoreData()


        mPageAdapter = TabCommonPagerAdapter(childFragmentManager)
        val pager = view!!.findViewById<ViewPager>(R.id.viewPager)
        pager.adapter = mPageAdapter
        // The tab listener and the page listener below keep the two views in step. A tab tap moves
        // the pager, and a swipe selects the matching tab.
        view!!.findViewById<CommonTabLayout>(R.id.tab_all_course).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                val pager =
                    view!!.findViewById<ViewPager>(R.id.viewPager)
                pager.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })

        view!!.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                val tabLayout = view!!.findViewById<CommonTabLayout>(R.id.tab_all_course)
                tabLayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // throttleFirst lets only the first click in each 300 ms window through, so a double tap
        // opens the live calendar only once.
        RxView.clicks(view!!.findViewById<TextView>(R.id.tv_live_calendar))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                JumpUtils.instance.navigation(RouterConstants.LIVE_CALENDAR_ACTIVITY)
            }
    }


    /**
     * Rebuilds the tabs and pages from tabList. It runs each time new tab data arrives, so both
     * lists are cleared first and no stale entries pile up.
     */
    fun refreshTabView() {
        if (tabList != null) {
            mTabEntities.clear()
            mFragments.clear()
            var bean: CourseHomeTabBean
            // Only category types "1" and "2" get a page and a tab title. Other types are skipped.
            for (index in tabList!!.indices) {
                bean = tabList!![index]
                when (bean.category_type) {
                    "1" -> {
                        mTabEntities.add(TabEntity(bean.title ?: "", 0, 0))
                        mFragments.add(CoursePublicFragment.newInstance())
                    }
                    "2" -> {
                        mTabEntities.add(TabEntity(bean.title ?: "", 0, 0))
                        mFragments.add(CourseFreeOrBoutiqueFragment.newInstance(bean.id))
                    }
                }
            }
            // With no usable tabs, setTabData is skipped and the tab strip keeps what it had. The
            // pager adapter still gets the empty lists.
            if (mTabEntities.isNotEmpty()) view!!.findViewById<CommonTabLayout>(R.id.tab_all_course).setTabData(mTabEntities)
            val pager = view!!.findViewById<ViewPager>(R.id.viewPager)
            // The page limit is set to the tab count, so every page stays in memory once it has
            // been created.
            pager.setOffscreenPageLimit(mTabEntities.size)
            mPageAdapter.setTitleData(mTabEntities);
            mPageAdapter.setContentData(mFragments);
            mPageAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Called by the presenter. Stores the list and rebuilds the tab views straight away.
     */
    override fun setTabListData(tabs: MutableList<CourseHomeTabBean>) {
        tabList = tabs
        refreshTabView()
    }

    //刷新下次直播开始动态时分秒倒计时
    fun refreshNextCourseTimeHMS(time: Long) {
        // started is in epoch seconds, so it is multiplied by 1000 to compare with the current
        // time in milliseconds. Example: a start 3725 s from now gives a span of 3,725,000 ms.
        val span = time * 1000 - Date().time
        if (span <= 0) {
            // The label text works as a flag here. On the first tick after the start time passes,
            // the label still shows a countdown, so the presenter is asked for the next session.
            // Later ticks see the placeholder text and skip the refresh.
            if (tv_left_time.text != "暂无直播安排") {
                mPresenter.refresh()
            }
            if (disposable != null) {
                disposable!!.dispose()
            }
            tv_left_time.text = "暂无直播安排"
        } else {
            val spanUtils = SpanUtils()
                .append("距离下次直播开始还剩")
                .appendSpace(SizeUtils.dp2px(5f))
            val formatter = SimpleDateFormat("HH:mm:ss",Locale.CHINA)
            // With the zone set to GMT, the millisecond span formats as a duration with no local
            // offset. Example: 3,725,000 ms shows as 01:02:05. This only holds under 24 hours, and
            // setNextCourseData uses the ticking path only in that range.
            formatter.timeZone = TimeZone.getTimeZone("GMT+00:00")
            spanUtils.append(formatter.format(span) + "").setBold()
            tv_left_time.text = spanUtils.create()
        }
    }

    override fun setNextCourseData(bean: NextCourseBean) {
        try {
            if (!TextUtils.isEmpty(bean.started)) {
                // A value that is not a number throws here and is caught by the outer catch, which
                // shows the placeholder text.
                val time = bean.started.toLong()
                val span = time * 1000 - Date().time
                // less than one day left: tick every second
                if (span < 86400000L) {
                    if (disposable != null) {
                        disposable!!.dispose()
                    }
                    // The interval starts at 0, so the label updates at once and then every
                    // second. It ends when the activity is destroyed, and it is delivered on the
                    // main thread because each tick writes to the TextView.
                    disposable =
                        Observable.interval(0, 1, TimeUnit.SECONDS)
                            .compose((activity as RxAppCompatActivity).bindUntilEvent<Long>(ActivityEvent.DESTROY))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // If a tick throws, the exception is printed and the timer is
                                // disposed, so the same error does not repeat every second.
                                try {
                                    refreshNextCourseTimeHMS(time)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    if (disposable != null) {
                                        disposable!!.dispose()
                                    }
                                }

                            }
                } else {
                    if (disposable != null) {
                        disposable!!.dispose()
                    }
                    // Integer division rounds down to whole days. Example: 200,000,000 ms is 2.31
                    // days and shows as 2.
                    val days = (span / 86400000L).toInt()
                    val spanUtils = SpanUtils()
                        .append("距离下次直播开始还剩")
                        .appendSpace(SizeUtils.dp2px(5f))
                        .append(days.toString() + "").setBold()
                        .appendSpace(SizeUtils.dp2px(5f))
                        .append("天")
                    tv_left_time.text = spanUtils.create()
                }
            } else {
                if (disposable != null) {
                    disposable!!.dispose()
                }
                tv_left_time.text = "暂无直播安排"
            }
        } catch (e: Exception) {
            if (disposable != null) {
                disposable!!.dispose()
            }
            tv_left_time.text = "暂无直播安排"
        }
    }

    /**
     * Stops any running countdown. The label keeps its last text.
     */
    override fun resetTimeView() {
        if (disposable != null)
            disposable!!.dispose()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseEvent(event: String) {
        when (event) {
            "logout_success" -> {
                LogUtils.i("chenyu", "退出登录消息")
                mPresenter.refresh()
                EventBus.getDefault().post(EventEnum.COURSE_HOME_ALL_COURSE_REFRESH)
            }
            "login_success" -> {
                LogUtils.i("chenyu", "登录注册消息")
                mPresenter.refresh()
                EventBus.getDefault().post(EventEnum.COURSE_HOME_ALL_COURSE_REFRESH)
            }
            "register_success" -> {
                LogUtils.i("chenyu", "登录注册消息")
                mPresenter.refresh()
                EventBus.getDefault().post(EventEnum.COURSE_HOME_ALL_COURSE_REFRESH)
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tiKuChange(event: TiKuMessage) {
        if (event.message == "EventBus_ti_ku") {
            LogUtils.i("chenyu", "题库切换")
            mPresenter.refresh()
            EventBus.getDefault().post(EventEnum.COURSE_HOME_ALL_COURSE_REFRESH)
        }
    }

}
