/*
 * Hosts three coupon list fragments in a ViewPager, with a SlidingTabLayout bound to it for the
 * titles. The child fragments are built once along with this fragment. The inner pager adapter
 * reads titleList and mFragments by the same index, so the orders must line up: position 0 is the
 * unused list, 1 the used list and 2 the abandoned list.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.module_my.R

class MyCouponFragment : BaseFragment(){

    private var titleList: Array<String> = arrayOf("未使用", "已使用", "已失效")
    private var mFragments = ArrayList<Fragment>()
    private var mFragment1 = MyCouponUnUseFragment()
    private var mFragment2 = MyCouponUseFragment()
    private var mFragment3 = MyCouponAbandonedFragment()

    override fun initLayoutId(): Int {
        return R.layout.fragment_message
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // Clearing first keeps exactly three entries even if initView runs again on the same
        // instance.
        mFragments.clear()
        mFragments.add(mFragment1)
        mFragments.add(mFragment2)
        mFragments.add(mFragment3)
        view!!.findViewById<ViewPager>(R.id.my_message_viewpager).adapter= MyPagerAdapter(childFragmentManager)
        // A limit of 3 exceeds the two neighbours any page can have, so all three pages stay
        // attached while swiping.
        view!!.findViewById<ViewPager>(R.id.my_message_viewpager).offscreenPageLimit = 3
        view!!.findViewById<SlidingTabLayout>(R.id.my_message_tab).setViewPager(view!!.findViewById<ViewPager>(R.id.my_message_viewpager), titleList)
    }

    /**
     * Inner so it can read the outer lists; built on the child FragmentManager so the pages nest
     * under this fragment.
     */
    private inner class MyPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm){

        override fun getCount(): Int {
            return mFragments.size
        }
        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }
}
