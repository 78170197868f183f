/*
 * Routed screen that wraps a new FindExamFragment under a fixed title. Activity results are passed
 * on to UMShareAPI so that Umeng social-share callbacks can reach their listeners.
 */
package com.lorlezo.module_find.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.FindExamFragment
import com.umeng.socialize.UMShareAPI

@Route(path = "/find/FindExamActivity")
class FindExamActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return FindExamFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("模考测试")
    }

    override  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code is forwarded unfiltered, after the superclass has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
