/*
 * Routed player for online audio. It hosts the NetAudioPlayFragment held in mFragment, hides the
 * default title layout and switches the status bar to dark mode.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.NetAudioPlayFragment

@Route(path = "/course/NetAudioPlayActivity")
class NetAudioPlayActivity:BaseFragmentActivity(){
    val mFragment = NetAudioPlayFragment()
    override fun initFragment(): Fragment {
        return mFragment
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        // Dark mode makes the status bar icons light.
        StatusBarUtil.setDarkMode(mActivity)
    }
}
