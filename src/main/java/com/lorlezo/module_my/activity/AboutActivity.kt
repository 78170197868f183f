/*
 * Routable screen that shows AboutFragment under a fixed default title, with the status bar in
 * light mode.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.AboutFragment

@Route(path = "/my/AboutActivity")
class AboutActivity : BaseFragmentActivity(){
    override fun initFragment(): Fragment {
        // Builds a new fragment on every call rather than keeping one in a field.
        return AboutFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("关于示例应用")
        StatusBarUtil.setLightMode(this)
    }
}
