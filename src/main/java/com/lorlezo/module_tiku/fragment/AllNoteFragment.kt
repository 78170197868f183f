/*
 * Hosts four note pages in a ViewPager under a CommonTabLayout and keeps the two in step.
 * Selecting a tab moves the pager, and swiping the pager moves the tab. Each page is a
 * TiKuNotesFragment built with its own pair of string arguments.
 */
package com.lorlezo.module_tiku.fragment

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.lib_model.adapter.ViewPagerAdapter
import com.lorlezo.lib_model.bean.App.TabEntity
import com.lorlezo.module_tiku.R

class AllNoteFragment : BaseFragment() {

    private var mViewPagerAdapter: ViewPagerAdapter? = null
    /**
     * The titles are index-aligned with mFragmentList, so entry i labels page i.
     */
    private val mTitles = arrayOf("历年真题", "章节模拟", "必背考点", "每日一练")
    private val mFragmentList = ArrayList<Fragment>()
    override fun initLayoutId(): Int {
        return R.layout.fragment_all_note
    }

    /**
     * Filled from mTitles in initView, one entry per page.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    override fun initView() {
        // Only the first page passes "1" as its first argument. The other three share "0" and
        // differ only in the second argument.
        mFragmentList.add(TiKuNotesFragment("1","1"))
        mFragmentList.add(TiKuNotesFragment("0", "1"))
        mFragmentList.add(TiKuNotesFragment("0", "2"))
        mFragmentList.add(TiKuNotesFragment("0", "3"))
        val adapter = ViewPagerAdapter(childFragmentManager)
        adapter.setContentData(mFragmentList)
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not
        // recreate the fragments.
        mView.findViewById<ViewPager>(R.id.all_note_viewpager).offscreenPageLimit = 4
        mView.findViewById<ViewPager>(R.id.all_note_viewpager).adapter = adapter
        // Loops over the fragment count, so mTitles must have at least as many entries as pages,
        // or the index goes out of bounds.
        for (i in 0 until mFragmentList.size) {
            mTabEntities.add(TabEntity(mTitles[i], 0, 0))
        }
        mView.findViewById<CommonTabLayout>(R.id.all_note_tab).setTabData(mTabEntities)
        mView.findViewById<ViewPager>(R.id.all_note_viewpager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Mirrors a swipe onto the tab strip.
                mView.findViewById<CommonTabLayout>(R.id.all_note_tab).currentTab = position
            }
        })
        mView.findViewById<CommonTabLayout>(R.id.all_note_tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // Mirrors a tab tap onto the pager. Together with onPageSelected, this keeps both
                // controls on the same index.
                mView.findViewById<ViewPager>(R.id.all_note_viewpager).currentItem = position
            }
        })
    }
}
