/*
 * Puts one "视频" tab holding a CourseLocalVideoFragment and keeps the edit button in step with that
 * fragment presenter's isVideoEdit flag. Only tab 0 has behaviour; other positions do nothing.
 */
package com.lorlezo.module_my.presenter

import android.support.v4.app.Fragment
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.CourseVideoDownContract
import com.lorlezo.module_my.fragment.CourseLocalVideoFragment

/**
 * My downloaded video courses; the edit button edits the list on the current tab.
 */
class CourseVideoDownPresenter : BasePresenter<CourseVideoDownContract.View>(), CourseVideoDownContract.Presenter {

    private val mVideoFragment = CourseLocalVideoFragment()
    /**
     * List index equals tab position, so tab 0 is mVideoFragment.
     */
    private val mFragments: ArrayList<Fragment> = arrayListOf(mVideoFragment)

    override fun refresh() {
        mView.setTitles(arrayOf("视频"), mFragments)
        mView.setTabSelectedPosition(0)
    }

    override fun onTabSelect(position: Int) {
        if (position == 0) {
            mView.setEditState(mVideoFragment.mPresenter.isVideoEdit)
        }
    }

    override fun onEditClick(currentTab: Int) {
        if (currentTab == 0) {
            // Toggle first, then read the flag so the button shows the new state.
            mVideoFragment.mPresenter.onEditClick()
            mView.setEditState(mVideoFragment.mPresenter.isVideoEdit)
        }
    }
}
