/*
 * Hosts TiKuExamSheetIntroduceFragment with the default layout hidden. Unlike the neighbouring
 * activities, it leaves the status bar untouched.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.TiKuExamSheetIntroduceFragment

@Route(path = "/module_tiku/TiKuExamSheetIntroduceActivity")
class TiKuExamSheetIntroduceActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment = TiKuExamSheetIntroduceFragment()
}
