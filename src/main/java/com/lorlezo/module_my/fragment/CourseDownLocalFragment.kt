/*
 * Shows downloaded local videos under a single "视频" tab, inside a CourseLocalVideoListActivity.
 * Every cast of mActivity assumes that host, and any other host throws ClassCastException.
 * initView sets the activity title from the "cate_name" extra and wires the activity's right-hand
 * text button. The button toggles edit mode on CourseLocalVideoListFragment's presenter and then
 * mirrors that presenter's state into the label. The tab strip and the pager follow each other.
 * EventBus string events for a finished deletion put the label back to "编辑".
 */
package com.lorlezo.module_my.fragment

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.CourseLocalVideoListActivity
import com.lorlezo.module_course.contract.CourseDownLocalContract
import com.lorlezo.module_course.fragment.CourseLocalVideoListFragment
import com.lorlezo.module_my.presenter.CourseDownLocalPresenter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_course_down_local.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseDownLocalFragment : BasePresenterFragment<String, CourseDownLocalContract.View, CourseDownLocalContract.Presenter>(), CourseDownLocalContract.View {

    var mPresenter = CourseDownLocalPresenter()
    /**
     * Backs MyPagerAdapter. getCount returns its size, so exactly one page exists here.
     */
    private val mFragments = ArrayList<Fragment>()
    /**
     * mTitles and mCourseLocalVideoFragment are lateinit and assigned in initView. The adapter and
     * the button callback read them, so those must not run before initView.
     */
    private lateinit var mTitles: Array<String>
    private lateinit var mCourseLocalVideoFragment: CourseLocalVideoListFragment

    override fun getPresenter(): IPresenter<CourseDownLocalContract.View> {
        return mPresenter;
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_down_local
    }

    override fun initView() {
        super.initView()
        // Without the extra, the activity keeps its default title.
        if(mActivity.intent.getStringExtra("cate_name")!=null){
            (mActivity as CourseLocalVideoListActivity).setDefaultTitle(mActivity.intent.getStringExtra("cate_name"))
        }
        (mActivity as CourseLocalVideoListActivity).setDefaultRightText("编辑", R.color.black_000000, Consumer {
            // Only tab 0 has an edit mode, so taps on any other tab do nothing. onEditClick must
            // run before isEdit is read, so the label shows the state after the toggle.
            if (tl_tab.currentTab == 0) {
                mCourseLocalVideoFragment.getMPresenter().onEditClick()
                setEditState(mCourseLocalVideoFragment.getMPresenter().isEdit())
            }
        })
        // Titles and fragments are matched by index: title i labels fragment i, so both lists must
        // stay the same length.
        mTitles = arrayOf("视频")
        mCourseLocalVideoFragment = CourseLocalVideoListFragment()
        mFragments.add(mCourseLocalVideoFragment)
        // The adapter is created after the fragment is added to mFragments, so getCount already
        // returns 1.
        viewPager.adapter = MyPagerAdapter(childFragmentManager)
        viewPager.offscreenPageLimit = 1
        // Binds the strip to the pager and uses mTitles as its labels.
        tl_tab.setViewPager(viewPager, mTitles)
        tl_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                onTabSelected(position)
                viewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                tl_tab.currentTab = position
                onTabSelected(position)
            }
        })
    }

    /**
     * Only page 0 has edit state. For example, returning to tab 0 while that page is in edit mode
     * shows "取消".
     */
    private fun onTabSelected(position: Int) {
        if (position == 0) {
            setEditState(mCourseLocalVideoFragment.getMPresenter().isEdit())
        }
    }

    /**
     * "取消" (cancel) is shown while editing and "编辑" (edit) otherwise. This method changes only the
     * activity's label, not the presenter's state.
     */
    fun setEditState(isEdit: Boolean) {
        if (isEdit) {
            (mActivity as CourseLocalVideoListActivity).setDefaultRightText("取消")
        } else {
            (mActivity as CourseLocalVideoListActivity).setDefaultRightText("编辑")
        }
    }

    /**
     * A FragmentPagerAdapter on childFragmentManager. It serves the prebuilt fragments in
     * mFragments instead of creating new ones.
     */
    private inner class MyPagerAdapter constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // A position outside mFragments throws IndexOutOfBoundsException.
            return mFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

    }

    /**
     * Delivered on the main thread, because the handler updates the activity's views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoEvent(event: String) {
        // Both deletion events reset the label to "编辑". Any other string is ignored, and the
        // presenter's edit flag is left unchanged.
        when (event) {
            "video_local_delete_success" ->
                (mActivity as CourseLocalVideoListActivity).setDefaultRightText("编辑")
            "audio_local_delete_success" ->
                (mActivity as CourseLocalVideoListActivity).setDefaultRightText("编辑")
        }
    }
}
