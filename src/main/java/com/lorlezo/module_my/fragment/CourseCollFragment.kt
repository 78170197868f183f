/*
 * Sets up a single-tab header and adds a CourseVideoCollectFragment into course_content_layout.
 * The header is built with one "视频" entry but is hidden, so the video collection page is the only
 * content the user sees. The tab listener only records which position was last selected.
 */
package com.lorlezo.module_my.fragment

import android.view.View

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.App.TabEntity
import com.lorlezo.module_my.R

import kotlinx.android.synthetic.main.fragment_course_coll_child.*

class CourseCollFragment : BaseFragment() {
    // Tab entries handed to setTabData. initView adds exactly one, so the hidden header has a
    // single tab at index 0.
    private val mTabEntities = ArrayList<CustomTabEntity>()
    // Starts at 0 to match the first tab. It changes only when a different tab is chosen.
    private var currentPosition = 0
    private var courseVideoCollFragment: CourseVideoCollectFragment = CourseVideoCollectFragment()

    override fun initLayoutId() = R.layout.fragment_course_coll_child

    override fun initView() {
        //顶部切换器
        my_course_coll_child_tab.visibility = View.GONE
        mTabEntities.add(TabEntity("视频", R.drawable.blue_btn_clickable_radius_6_bg, R.drawable.blue_btn_unclicked_radius_6_bg))
        my_course_coll_child_tab.setTabData(mTabEntities)
        // 添加视频收藏页面
        with(mActivity.supportFragmentManager.beginTransaction()) {
            // The fragment is placed through the host activity's fragment manager, so it belongs
            // to the activity rather than to this fragment.
            add(R.id.course_content_layout, courseVideoCollFragment)
            commit()
        }

        my_course_coll_child_tab
                .setOnTabSelectListener(object : OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        // Reselecting the current tab arrives through onTabReselect, not here. The
                        // check stops the same position from being recorded twice.
                        if (position != currentPosition) {
                            currentPosition = position
                        }
                    }

                    override fun onTabReselect(position: Int) {}
                })

    }

}
