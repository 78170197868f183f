package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.TiKuAnswerCardExamFragment

/**
 * Answer card of an exam-mode paper; a tapped question goes back as the result.
 */
@Route(path = "/module_tiku/TiKuAnswerCardExamActivity")
class TiKuAnswerCardExamActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
    }

    override fun initFragment(): Fragment = TiKuAnswerCardExamFragment()
}
