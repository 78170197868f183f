/*
 * Hosts three collection tabs in a ViewPager with a tab strip. The title array and the fragment
 * list are matched by index. The adapter's page count comes from mFragments, and getPageTitle
 * reads titleList at the same position.
 */
package com.lorlezo.module_my.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.lorlezo.lib_comment.fragment.CommentCollFragment
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.module_my.R
import kotlinx.android.synthetic.main.fragment_my_collection.*

class MyCollectionFragment : BaseFragment() {
    private var titleList = arrayOf("题库", "评论", "课程")
    private var mFragments = ArrayList<Fragment>()
    // Held in a field so the same comment fragment instance is reused each time initView runs.
    private var collFragment = CommentCollFragment()

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_collection
    }

    override fun initView() {
        // Clearing first stops a second initView call from adding three more pages.
        mFragments.clear()
        mFragments.add(TikuCollFragment())
        val bundle = Bundle()
        bundle.putBoolean("isFromTiku", false)
        // Arguments are set only while none exist, so a reused instance keeps the ones it was
        // first given.
        if (collFragment.arguments == null) collFragment.arguments = bundle
        mFragments.add(collFragment)
        mFragments.add(CourseCollFragment())
        my_coll_viewpager.adapter = MyPagerAdapter(childFragmentManager)
        // The limit of 4 is more than the 3 pages, so every tab stays alive while the user swipes
        // between them.
        my_coll_viewpager.offscreenPageLimit=4
        my_coll_tab.setViewPager(my_coll_viewpager, titleList)

    }


    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int) = titleList[position]

        override fun getItem(position: Int) = mFragments[position]


        override fun getCount() = mFragments.size
    }


}
