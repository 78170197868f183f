/*
 * Routable screen that shows MyFollowFragment under a fixed default title, with the status bar in
 * light mode.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.MyFollowFragment

@Route(path = "/my/MyFollowActivity")
class MyFollowActivity : BaseFragmentActivity(){
    override fun initFragment(): Fragment {
        // Builds a new fragment on every call rather than keeping one in a field.
        return MyFollowFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("我的关注")
    }
}
