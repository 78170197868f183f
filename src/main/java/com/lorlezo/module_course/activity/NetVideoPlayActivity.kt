/*
 * Routed player for online video that hosts NetVideoPlayFragment and blocks screenshots and screen
 * recording through FLAG_SECURE. It hides the default title layout once the base onCreate has run.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.WindowManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.NetVideoPlayFragment

@Route(path = "/course/NetVideoPlayActivity")
class NetVideoPlayActivity:BaseFragmentActivity() {

    var mFragment = NetVideoPlayFragment()
    override fun initFragment(): Fragment {
        return mFragment
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set ahead of super.onCreate, so the window is secured before base-class setup.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
