/*
 * Owns the video and audio collection fragments and routes tab selection and edit clicks to the
 * presenter of the fragment for the given tab index. After each change it reflects that
 * presenter's edit flag in the view. refresh hands the view the title array together with the
 * fragment list. Indices other than 0 and 1 do nothing.
 */
package com.lorlezo.module_my.presenter

import android.support.v4.app.Fragment

import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.CourseCollectContract
import com.lorlezo.module_my.fragment.CourseAudioCollectFragment
import com.lorlezo.module_my.fragment.CourseVideoCollectFragment

import java.util.ArrayList

class CourseCollectPresenter : BasePresenter<CourseCollectContract.View>(), CourseCollectContract.Presenter {

    val videoFragment = CourseVideoCollectFragment()
    val audioFragment = CourseAudioCollectFragment()
    val fragments: ArrayList<Fragment> = arrayListOf(videoFragment)
    override fun refresh() {
        // Titles and fragments are paired by index, so each title needs a matching fragment at the
        // same position.
        val titles = arrayOf("视频")
        mView.setTitles(titles, fragments)
    }


    override fun onTabSelect(position: Int) {
        when (position) {
            0 -> {
                mView.setEditState(videoFragment.getMPresenter().isVideoEdit)
            }
            1 -> {
                mView.setEditState(audioFragment.getMPresenter().isAudioEdit)
            }
        }
    }

    /**
     * The toggle goes to the child presenter first, and its new flag is read back so the button
     * matches the child's state.
     */
    override fun onEditClick(currentTab: Int) {
        when (currentTab) {
            0 -> {
                videoFragment.getMPresenter().onEditClick()
                mView.setEditState(videoFragment.getMPresenter().isVideoEdit)
            }
            1 -> {
                audioFragment.getMPresenter().onEditClick()
                mView.setEditState(audioFragment.getMPresenter().isAudioEdit)
            }
        }
    }


}
