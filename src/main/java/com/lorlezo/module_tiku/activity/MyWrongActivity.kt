package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.TiKuMyWrongFragment

/**
 * My wrong questions, in tabs by year, subject, essential and daily practice; the fragment sets
 * the title and the random-practice icon.
 */
@Route(path = "/module_tiku/MyWrongActivity")
class MyWrongActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
    }

    override fun initFragment(): Fragment = TiKuMyWrongFragment()
}
