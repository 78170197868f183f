/*
 * Hosts TiKuMyNotesFragment under the title "我的笔记" with a light status bar, and closes without an
 * exit animation.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.TiKuMyNotesFragment

@Route(path = "/module_tiku/TiKuMyNotesActivity")
class TiKuMyNotesActivity : BaseFragmentActivity() {
    /**
     * Created once with the activity, so initFragment returns the same instance on every call.
     */
    var fragment = TiKuMyNotesFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("我的笔记")
    }
    override fun initFragment(): Fragment = fragment

    override fun finish() {
        super.finish()
        // Called after super.finish, passing 0 for both animations, so the page disappears without
        // a transition.
        overridePendingTransition(0, 0)
    }
}
