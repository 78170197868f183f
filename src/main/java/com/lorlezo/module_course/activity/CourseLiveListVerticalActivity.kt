/*
 * Routed activity that hosts CourseLiveListVerticalFragment and, after the base setup, puts the
 * status bar into light mode. Unlike several other screens here, it keeps the default title
 * layout.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseLiveListVerticalFragment

@Route(path = "/course/CourseLiveListVerticalActivity")
class CourseLiveListVerticalActivity:BaseFragmentActivity(){
    /**
     * Created together with the activity; initFragment returns this same instance.
     */
    var fragment = CourseLiveListVerticalFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
    }
    override fun initFragment(): Fragment {
        return fragment
    }
}
