/*
 * Shows MyRegistrationInfoFragment, created fresh by each initFragment call, with a light status
 * bar and the title 我的报名信息; nothing else is set up here.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.MyRegistrationInfoFragment

/**
 * Describe:我的报名信息
 */

@Route(path = "/my/MyRegistrationInfoActivity")
class MyRegistrationInfoActivity : BaseFragmentActivity(){


    override fun initFragment(): Fragment {
        return MyRegistrationInfoFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Light mode switches the status bar icons to a dark colour so they show against a light
        // background.
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("我的报名信息")
    }
}
