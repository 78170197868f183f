/*
 * Shows PaySuccessFragment with a light status bar and the title 购买成功, then calls hideDefaultBack.
 * The fragment is created fresh by each initFragment call, and onCreate holds the only setup.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.PaySuccessFragment

/**
 * Describe:购买成功
 */

@Route(path = "/my/PaySuccessActivity")
class PaySuccessActivity : BaseFragmentActivity(){

    override fun initFragment(): Fragment {
        return PaySuccessFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("购买成功")
        hideDefaultBack()
    }
}
