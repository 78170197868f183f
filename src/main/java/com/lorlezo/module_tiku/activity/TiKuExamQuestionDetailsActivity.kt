/*
 * Hosts one TiKuExamQuestionDetailsFragment under a light-mode status bar and hands the back key
 * to it.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.TiKuExamQuestionDetailsFragment

/**
 * A paper answered in exam mode; back goes to the fragment, which asks before leaving.
 */
@Route(path = "/module_tiku/TiKuExamQuestionDetailsActivity")
class TiKuExamQuestionDetailsActivity : BaseFragmentActivity() {

    /**
     * A field, so onBackPressed reaches the same instance that initFragment returned.
     */
    private val fragment = TiKuExamQuestionDetailsFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
    }

    override fun initFragment(): Fragment = fragment

    override fun onBackPressed() {
        // super.onBackPressed is never called, so the activity closes only if the fragment closes
        // it.
        fragment.onBackPressed()
    }
}
