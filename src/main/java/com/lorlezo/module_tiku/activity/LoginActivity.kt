/*
 * Hosts a LoginByMsgCodeFragment. What the back key does depends on a flag that setFrom sets.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.LoginByMsgCodeFragment

@Route(path = "/tiku/LoginActivity")
class LoginActivity : BaseFragmentActivity() {

    /**
     * False by default, so back behaves normally unless setFrom(true) has been called.
     */
    private var isFromModifyPsd = false
    /**
     * The same instance is returned by initFragment, so other code can reach the shown fragment
     * through this property.
     */
    var loginFragment = LoginByMsgCodeFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return loginFragment
    }

    fun setFrom(from:Boolean){
        isFromModifyPsd = from
    }

    override fun onBackPressed() {
        // When the flag is set, back opens /tiku/PerfectUserInfoActivity and finishes this
        // activity, skipping the default back handling.
        if (isFromModifyPsd) {
            ARouter.getInstance().build("/tiku/PerfectUserInfoActivity").navigation()
            mActivity.finish()
        } else
            super.onBackPressed()
    }
}
