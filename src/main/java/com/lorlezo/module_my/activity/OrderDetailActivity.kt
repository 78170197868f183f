/*
 * Shows OrderDetailFragment with a light status bar and no default title, since onCreate calls
 * setHideDefaultayout instead of setDefaultTitle.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.OrderDetailFragment

@Route(path = "/my/OrderDetailActivity")
class OrderDetailActivity : BaseFragmentActivity(){

    override fun initFragment(): Fragment {
        return OrderDetailFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Light mode is applied to mActivity, a field of the base class, rather than to this.
        StatusBarUtil.setLightMode(mActivity)
        setHideDefaultayout()
    }
}
