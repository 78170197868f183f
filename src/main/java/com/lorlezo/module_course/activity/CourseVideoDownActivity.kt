/*
 * Routed activity for video downloads. It hosts the CourseVideoDownFragment held in mFragment and
 * hides the default title layout after the base onCreate.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.CourseVideoDownFragment

@Route(path = "/course/CourseVideoDownActivity")
class CourseVideoDownActivity:BaseFragmentActivity(){

    /**
     * Built together with the activity and returned unchanged by initFragment.
     */
    val mFragment = CourseVideoDownFragment()

    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()

    }
}
