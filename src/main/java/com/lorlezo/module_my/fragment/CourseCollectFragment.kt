/*
 * Hosts a collection screen whose tabs and pages come from CourseCollectPresenter. The presenter
 * pushes the titles and fragments through setTitles and the edit label through setEditState. The
 * tab strip and the ViewPager follow each other in both directions, and each change is reported to
 * the presenter. The edit button sends the current tab index so the presenter knows which page to
 * toggle. The back button closes the activity.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RelativeLayout

import com.blankj.utilcode.util.BarUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.module_course.R
import com.lorlezo.module_my.contract.CourseCollectContract
import com.lorlezo.module_my.presenter.CourseCollectPresenter

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_course_collect.*

class CourseCollectFragment : BasePresenterFragment<String, CourseCollectContract.View, CourseCollectContract.Presenter>(), CourseCollectContract.View {

    // Returned by getPresenter, so the base class attaches this view to this same instance.
    var mPresenter = CourseCollectPresenter()
    // Assigned only in setTitles. Reading it before the presenter calls setTitles throws
    // UninitializedPropertyAccessException.
    lateinit var mViewPagerAdapter: CommonPagerAdapter

    override fun getPresenter(): IPresenter<CourseCollectContract.View> {
        return mPresenter
    }

    override fun initLayoutId() = R.layout.fragment_course_collect

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        val rlTitle= mView.findViewById<View>(R.id.rl_title)
        // Adds the status bar height as a top margin so the title bar sits below the status bar
        // instead of under it.
        val layoutParams = rlTitle.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        StatusBarUtil.setLightMode(mActivity)
        // throttleFirst drops repeat taps within 300 ms of an accepted one. For example, taps at
        // 0, 100 and 350 ms are delivered at 0 and 350 only.
        RxView.clicks(tv_edit).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mPresenter.onEditClick(stl_title.currentTab)
        }
        RxView.clicks(rl_back).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            finishActivity()
        }
        // A tap on a tab tells the presenter and moves the pager to the matching page.
        stl_title.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mPresenter.onTabSelect(position)
                view_pager.currentItem = position
            }
            override fun onTabReselect(position: Int) {
            }
        })
        view_pager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A swipe moves the tab strip to the new page and tells the presenter, so both stay on
            // the same index.
            override fun onPageSelected(position: Int) {
                stl_title.currentTab = position
                mPresenter.onTabSelect(position)
            }
        })
    }

    override fun setTitles(titles: Array<String>, fragments: ArrayList<Fragment>) {
        stl_title.setTabData(titles)
        // Uses childFragmentManager, so the page fragments are nested inside this fragment.
        mViewPagerAdapter = CommonPagerAdapter(childFragmentManager,titles,fragments)
        view_pager.adapter = mViewPagerAdapter
        // Keeps one page on each side of the current page alive.
        view_pager.offscreenPageLimit = 1
    }

    // "完成" (done) is shown while editing and "编辑" (edit) otherwise.
    override fun setEditState(isEdit: Boolean) {
        if (isEdit) {
            tv_edit.text = "完成"
        } else {
            tv_edit.text = "编辑"
        }
    }
}
