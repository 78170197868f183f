/*
 * Hosts MyOrderFragment with a light status bar and the title 我的订单, and sets that title again
 * after every back press.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.MyOrderFragment

/**
 * Describe:我的订单
 */

@Route(path = "/my/MyOrderActivity")
class MyOrderActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return MyOrderFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("我的订单")
    }
    /**
     * The title is set again after the default back handling. If the activity stays open, any
     * title changed while inside it is put back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setDefaultTitle("我的订单")
    }
}
