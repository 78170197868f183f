/*
 * Routed player for cached videos. It hosts a LocalVideoPlayFragment, marks the window secure so
 * screenshots and recordings of it are blocked, and hides the default title layout.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.WindowManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.LocalVideoPlayFragment

/**
 * 功能：缓存-视频播放
 */
@Route(path = "/course/LocalVideoPlayActivity")
class LocalVideoPlayActivity : BaseFragmentActivity(){

    override fun initFragment(): Fragment {
        return LocalVideoPlayFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag is on the window before any base-class setup
        // runs.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

}
