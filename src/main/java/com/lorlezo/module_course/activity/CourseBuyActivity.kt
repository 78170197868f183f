/*
 * Routed course purchase screen. It hosts CourseBuyFragment, hides the default title layout,
 * switches the status bar to light mode and forwards activity results to the UMeng share API.
 */
package com.lorlezo.module_course.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseBuyFragment
import com.umeng.socialize.UMShareAPI

@Route(path = "/course/CourseBuyActivity")
class CourseBuyActivity :BaseFragmentActivity() {

    var mFragment = CourseBuyFragment()

    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        StatusBarUtil.setLightMode(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UMShareAPI needs the results of third-party share or login screens passed in here so it
        // can deliver its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
