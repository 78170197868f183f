/*
 * Routable screen that hosts FunctionIntroductionFragment and takes its title from the launching
 * intent instead of a fixed string.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.FunctionIntroductionFragment

@Route(path = "/my/FunctionIntroductionActivity")
class FunctionIntroductionActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return FunctionIntroductionFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        // getStringExtra returns null when the caller left out the "title" extra, and that null is
        // passed straight to setDefaultTitle.
        val title=intent.getStringExtra("title")
        setDefaultTitle(title)
    }
}
