/*
 * Routable screen that shows AppraiseFragment, switches the status bar to light mode and then sets
 * a fixed default title.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.AppraiseFragment

@Route(path = "/my/AppraiseActivity")
class AppraiseActivity :BaseFragmentActivity(){
    override fun initFragment(): Fragment {
        // Returns a fresh fragment each time initFragment is called.
        return AppraiseFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("晒单评价")
    }
}
