package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.ElectiveExamFragment

/**
 * Choosing the exam (question bank) the app practises for; the fragment sets the title.
 */
@Route(path = "/module_tiku/ElectiveExamActivity")
class ElectiveExamActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
    }

    override fun initFragment(): Fragment = ElectiveExamFragment()
}
