/*
 * Routed screen that hosts an ExamStatisticsFragment, with the base activity's default layout
 * hidden through setHideDefaultayout.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.ExamStatisticsFragment

@Route(path = "/find/ExamStatisticsActivity")
class ExamStatisticsActivity : BaseFragmentActivity() {
    /**
     * The fragment is created with the activity and held in a field, so every initFragment call
     * returns the same instance.
     */
    private  var fragment = ExamStatisticsFragment()
    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
