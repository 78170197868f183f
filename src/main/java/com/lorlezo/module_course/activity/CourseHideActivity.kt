/*
 * Routed activity for the hidden course list, which only supplies BaseFragmentActivity with a
 * CourseHideFragment created together with the activity.
 */
package com.lorlezo.module_course.activity

import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.CourseHideFragment

/**
 * 功能：隐藏课程列表
 */
@Route(path = "/course/CourseHideActivity")
class CourseHideActivity : BaseFragmentActivity(){
    private val mFragment = CourseHideFragment()
    override fun initFragment(): Fragment {
        return mFragment
    }
}
