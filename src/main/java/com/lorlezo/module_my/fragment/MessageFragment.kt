/*
 * Shows system messages and the user's own messages as two ViewPager tabs, with titles and pages
 * paired by index in titleList and mFragments.
 */
package com.lorlezo.module_my.fragment

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.module_my.R
import kotlinx.android.synthetic.main.fragment_message.*

/**
 * My messages screen: system messages and the replies addressed to the user, one tab each.
 */
class MessageFragment : BaseFragment() {
    private val titleList = arrayOf("系统消息", "我的消息")
    private val mFragments = arrayListOf<Fragment>(SystemMessageFragment(), MyHomePageMessageFragment())

    override fun initLayoutId(): Int {
        return R.layout.fragment_message
    }

    override fun initView() {
        my_message_viewpager.adapter = MessagePagerAdapter(childFragmentManager)
        // Keeps both pages alive so switching tabs does not rebuild them.
        my_message_viewpager.offscreenPageLimit = mFragments.size
        my_message_tab.setViewPager(my_message_viewpager, titleList)
    }

    // An inner class, so it reads the outer fragment's two lists directly.
    private inner class MessagePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount() = mFragments.size

        override fun getPageTitle(position: Int) = titleList[position]

        override fun getItem(position: Int) = mFragments[position]
    }
}
