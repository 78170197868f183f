/*
 * Shows RegistrationInformationFragment with no default title and passes every back press to that
 * fragment instead of the default handling.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.RegistrationInformationFragment

/**
 * Describe:报名信息
 */

@Route(path = "/my/RegistrationInformationActivity")
class RegistrationInformationActivity : BaseFragmentActivity(){

    /**
     * Kept in a field so that initFragment and onBackPressed use the same fragment instance.
     */
    private val fragment = RegistrationInformationFragment()
    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setHideDefaultayout()
    }

    /**
     * super is never called, so whether back leaves the screen depends only on the fragment's own
     * onBackPressed.
     */
    override fun onBackPressed() {
        fragment.onBackPressed()
    }

}
