/*
 * Hosts two collection lists, experiences and circles, under a two-tab bar. Both child fragments
 * are added once to the same container, and each tab change only shows one and hides the other.
 * currentPosition records the visible tab so that selecting it again does nothing.
 */
package com.lorlezo.module_my.fragment

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.App.TabEntity
import com.lorlezo.module_my.R
import kotlinx.android.synthetic.main.fragment_forum_coll_child.*

class ForumCollFragment : BaseFragment() {
    private val mTabEntities = arrayListOf<CustomTabEntity>()

    private var currentPosition: Int = 0
    private var experienceFragment: MyExperienceCollFragment = MyExperienceCollFragment()
    private var circleFragment: MyCircleCollFragment = MyCircleCollFragment()
    override fun initLayoutId(): Int {
        return R.layout.fragment_forum_coll_child
    }
    override fun initView() {
        mTabEntities.add(TabEntity("经验",0,0))
        mTabEntities.add(TabEntity("圈子",0,0))
        // Both fragments go into one container in a single transaction; switchFragment then only
        // toggles their visibility, so neither is rebuilt when tabs change.
        val beginTransaction = mActivity.supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.forum_content_layout,experienceFragment)
        beginTransaction.add(R.id.forum_content_layout,circleFragment)
        beginTransaction.commit()
        my_forum_coll_child_tab.setTabData(mTabEntities)
        my_forum_coll_child_tab.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // Skips the transaction when the already visible tab is selected again.
                if(position != currentPosition){
                    currentPosition = position
                    switchFragment(currentPosition)
                }
            }

        })
        // Without this first call, both freshly added fragments would be visible and stacked in
        // the container.
        switchFragment(0)
    }

    private fun switchFragment(position:Int){
        val beginTransaction = mActivity.supportFragmentManager.beginTransaction()
        // Tab 0 shows experiences and hides circles, tab 1 does the reverse; any other position
        // commits an empty transaction.
        when (position) {
            0 -> {
                beginTransaction.show(experienceFragment).hide(circleFragment)
            }
            1 -> {
                beginTransaction.hide(experienceFragment).show(circleFragment)
            }
            else -> {}
        }
        beginTransaction.commit()
    }
}
