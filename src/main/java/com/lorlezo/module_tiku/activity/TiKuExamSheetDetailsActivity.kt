package com.lorlezo.module_tiku.activity

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.TiKuExamSheetDetailFragment

/**
 * An exam paper's page: its mock exams by chapter; the fragment draws its own header.
 */
@Route(path = "/module_tiku/TiKuExamSheetDetailsActivity")
class TiKuExamSheetDetailsActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment = TiKuExamSheetDetailFragment()
}
