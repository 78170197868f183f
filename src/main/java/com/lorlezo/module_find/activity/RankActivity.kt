/*
 * Routed screen that hosts a single RankFragment, created together with the activity, and hides
 * the default layout through setHideDefaultayout.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.RankFragment

@Route(path = "/find/RankActivity")
class RankActivity : BaseFragmentActivity() {
    /**
     * Because it is held in a field, repeated initFragment calls return the same fragment.
     */
    private  var fragment = RankFragment()

    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
