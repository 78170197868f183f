/*
 * Hosts a DailyPracticeCardFragment at the route /tiku/DailyParcticeCardActivity. The path is
 * spelled as written, so callers must build that exact string.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.DailyPracticeCardFragment

@Route(path = "/tiku/DailyParcticeCardActivity")
class DailyPracticeCardActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return DailyPracticeCardFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        // The title comes from the caller's "title" extra. The default bar's right-hand text is
        // then set to a fixed label.
        val title = intent.getStringExtra("title")
        setDefaultTitle(title)
        this.setDefaultRightText("重做")
    }

}
