/*
 * Routed exam screen that hosts one FindExamDetailFragment. It hides the default layout, lightens
 * the status bar, and turns the back button into a dialog shown by that fragment.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.FindExamDetailFragment

@Route(path = "/find/FindExamDetailActivity")
class FindExamDetailActivity : BaseFragmentActivity() {
    var fragment = FindExamDetailFragment()
    override fun initFragment(): Fragment {

        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        StatusBarUtil.setLightMode(this)
    }


    override fun onBackPressed() {
        // The superclass is skipped, so back never closes the screen directly, and leaving depends
        // on that dialog.
        fragment.showBackDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
