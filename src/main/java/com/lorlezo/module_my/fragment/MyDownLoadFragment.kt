/*
 * Offers two rows that open the video download screen and the local audio list by ARouter path. It
 * keeps no state and has no presenter.
 */
package com.lorlezo.module_my.fragment

import android.widget.RelativeLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.module_my.R

class MyDownLoadFragment : BaseFragment() {

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_download
    }

    override fun initView() {
        // Each path string must match a route registered elsewhere, or navigation finds no
        // destination.
        view!!.findViewById<RelativeLayout>(R.id.my_video_download_layout).setOnClickListener {
            ARouter.getInstance().build("/course/CourseVideoDownActivity").navigation()
        }
        view!!.findViewById<RelativeLayout>(R.id.my_audio_download_layout).setOnClickListener {
            ARouter.getInstance().build("/course/CourseLocalAudioListActivity").navigation()
        }
    }
}
