/*
 * Routed screen that wraps a new ExamLookBackFragment, gives it a fixed title and switches the
 * status bar to light mode through StatusBarUtil.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.ExamLookBackFragment

@Route(path = "/find/ExamLookBackActivity")
class ExamLookBackActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return ExamLookBackFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("答题卡")
        // Light mode gives the status bar dark icons, suited to a light background.
        StatusBarUtil.setLightMode(this)
    }


}
