/*
 * Routed screen that wraps a new FindExamIntroduceFragment and hides the base activity's default
 * layout with setHideDefaultayout after super.onCreate.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.FindExamIntroduceFragment

@Route(path = "/find/FindExamIntroduceActivity")
class FindExamIntroduceActivity : BaseFragmentActivity() {
    /**
     * Returns a fresh instance on each call, and the activity keeps no reference to it.
     */
    override fun initFragment(): Fragment {

        return FindExamIntroduceFragment()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

}
