/*
 * Hosts PerfectUserInfoFragment with a light status bar and the base class's default layout
 * hidden. Because onBackPressed is empty, the page can close only when finish is called.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.PerfectUserInfoFragment

@Route(path = "/tiku/PerfectUserInfoActivity")
class PerfectUserInfoActivity : BaseFragmentActivity() {
    /**
     * A new fragment instance is created on each call.
     */
    override fun initFragment(): Fragment = PerfectUserInfoFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setHideDefaultayout()
    }

    // 禁止返回键关闭页面
    override fun onBackPressed() {
    }
}
