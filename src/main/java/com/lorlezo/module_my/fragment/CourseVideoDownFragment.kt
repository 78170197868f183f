/*
 * Hosts the download screen: a ViewPager of child fragments under a sliding tab strip, with back
 * and edit buttons in its own title bar. CourseVideoDownPresenter supplies the titles and pages
 * through setTitles and drives the selected tab and the edit label. The view reports edit taps,
 * with the current page index, and each page change back to the presenter. A
 * "video_local_delete_success" event sets the label back to "编辑" on the view side only.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.module_course.R
import com.lorlezo.module_my.contract.CourseVideoDownContract
import com.lorlezo.module_my.presenter.CourseVideoDownPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * 我的下载: the downloaded courses, with a back button and an edit button in its own title bar.
 */
class CourseVideoDownFragment : BasePresenterFragment<String, CourseVideoDownContract.View, CourseVideoDownContract.Presenter>(),
        CourseVideoDownContract.View {

    private val mPresenter = CourseVideoDownPresenter()
    private lateinit var mTab: SlidingTabLayout
    private lateinit var mPager: ViewPager
    private lateinit var mEdit: TextView

    override fun getPresenter(): IPresenter<CourseVideoDownContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_video_down

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        mTab = mView.findViewById(R.id.tl_tab)
        mPager = mView.findViewById(R.id.viewPager)
        mEdit = mView.findViewById(R.id.tv_edit)
        RxView.clicks(mView.findViewById(R.id.iv_back)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { finishActivity() }
        // The presenter gets the page index so it can apply the edit tap to the page being shown.
        RxView.clicks(mEdit).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.onEditClick(mPager.currentItem)
        }
        // Swipes and tab taps both end here, which keeps the presenter aware of the current page.
        mPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mPresenter.onTabSelect(position)
            }
        })
    }

    override fun getIntent(): Intent = mActivity.intent

    override fun setTitles(titles: Array<String>, fragmentList: ArrayList<Fragment>) {
        // Uses childFragmentManager because the pages are nested inside this fragment.
        mPager.adapter = PagerAdapter(childFragmentManager, titles, fragmentList)
        // Keeps every page alive while off screen, so switching tabs does not rebuild them; with
        // two pages the limit is 2.
        mPager.offscreenPageLimit = fragmentList.size
        mTab.setViewPager(mPager, titles)
    }

    override fun setTabSelectedPosition(position: Int) {
        mPager.currentItem = position
    }

    /**
     * Shows "取消" while editing and "编辑" otherwise.
     */
    override fun setEditState(isEdit: Boolean) {
        mEdit.text = if (isEdit) "取消" else "编辑"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downEvent(event: String) {
        if (event == "video_local_delete_success") {
            setEditState(false)
        }
    }

    /**
     * Titles and fragments are read by the same index, so titles must have at least as many
     * entries as fragments or getPageTitle throws.
     */
    private class PagerAdapter(fm: FragmentManager, val titles: Array<String>, val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }
}
