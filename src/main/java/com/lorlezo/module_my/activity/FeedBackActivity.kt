/*
 * Routable screen that hosts FeedBackFragment with the status bar in light mode, calling
 * setHideDefaultayout rather than setting a default title.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.FeedBackFragment

@Route(path = "/my/FeedBackActivity")
class FeedBackActivity :BaseFragmentActivity(){
    override fun initFragment(): Fragment {
        // Returns a new fragment instance on each call.
        return FeedBackFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setHideDefaultayout()
    }
}
