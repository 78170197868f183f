/*
 * Shows a message centre with two pages, system messages and the user's own messages, in a
 * ViewPager under a tab bar. Opening it resets the stored system message count, cancels all
 * notifications and posts an EventBus event so other screens clear their new message marker.
 * Certain navigation events received over EventBus close the hosting activity.
 */
package com.lorlezo.module_my.fragment

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.util.NotificationUtils
import com.lorlezo.module_my.R
import kotlinx.android.synthetic.main.fragment_home_page_message.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePageMessageFragment : BaseFragment() {
    private var titleList = arrayOf("系统消息", "我的消息")
    private var mFragments: ArrayList<Fragment> = ArrayList()

    override fun initLayoutId(): Int {
        return R.layout.fragment_home_page_message
    }

    override fun initView() {
        // These three steps run each time the view is initialized, so the unread count is cleared
        // whenever the message centre opens.
        SharedPreferencesUtil.getInstance().putValue("system_message_count", 0)
        NotificationUtils.getInstance()?.cancelAllNotification()
        EventBus.getDefault().post("clear_system_new_message")
        // Added in the same order as titleList, so a page index maps to its title.
        mFragments.add(SystemHomePageMessageFragment())
        mFragments.add(MyHomePageMessageFragment())
        my_message_viewpager!!.adapter = MyPagerAdapter(childFragmentManager)
        // With only two pages, a limit of 3 keeps both pages in memory at all times.
        my_message_viewpager!!.offscreenPageLimit = 3
        my_message_tab!!.setViewPager(my_message_viewpager, titleList)
    }

    /**
     * Reads pages and titles by index from the two fields, so mFragments and titleList must have
     * matching lengths.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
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
    /**
     * Receives String events from EventBus on the main thread. The listed jump events close the
     * hosting activity; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: String) {
        when (event) {
            "jump_course_list", "jump_post_list", "jump_experience_list",
            "jump_shop_list", "jump_find_recommend_list" -> {
                finishActivity()
            }

            else -> {
            }
        }
    }
}
