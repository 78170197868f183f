/*
 * Hosts the collection video player fragment with the default title layout hidden, and marks the
 * window secure so the system blocks screenshots and screen recording of the video.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.WindowManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.CollectVideoPlayFragment

/**
 *  功能：收藏-视频播放Activity
 */
@Route(path = "/course/CollectVideoPlayActivity")
class CollectVideoPlayActivity:BaseFragmentActivity(){
    var mFragment = CollectVideoPlayFragment()

    override fun initFragment(): Fragment {
        return mFragment
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set ahead of super.onCreate, so the flag is already on the window before any base-class
        // setup runs.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
