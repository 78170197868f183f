/*
 * Shows SettingFragment, created fresh by each initFragment call, with a light status bar and the
 * title 设置; that is its whole setup.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.SettingFragment

/**
 * Describe:我的设置
 */

@Route(path = "/my/SettingActivity")
class SettingActivity : BaseFragmentActivity(){

    override fun initFragment(): Fragment {
        return SettingFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate, in the same order as the other screens of this module.
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("设置")
    }
}
