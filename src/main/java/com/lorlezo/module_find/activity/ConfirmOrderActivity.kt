/*
 * Routed screen that wraps a new ConfirmOrderFragment and titles it with the confirm_order string
 * resource once super.onCreate has run.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.R
import com.lorlezo.module_find.fragment.ConfirmOrderFragment

@Route(path = "/find/ConfirmOrderActivity")
class ConfirmOrderActivity : BaseFragmentActivity() {


    /**
     * A fresh fragment is built on each call, and the activity keeps no reference to it.
     */
    override fun initFragment(): Fragment {
        return ConfirmOrderFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle(getString(R.string.confirm_order))
    }



}
