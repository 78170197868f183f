/*
 * Hosts a DailyPracticeCommentFragment at the route /tiku/DailyPracticeCommentActivity. The status
 * bar is put in light mode and the base class's default layout is hidden.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_comment.fragment.DailyPracticeCommentFragment
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity

@Route(path = "/tiku/DailyPracticeCommentActivity")
class DailyPracticeCommentActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return DailyPracticeCommentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setHideDefaultayout()
    }


}
