/*
 * Routed activity listing collected courses. It keeps one CourseCollectFragment in a private
 * field, returns it to the base class, and hides the default title layout once the base onCreate
 * has run.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.CourseCollectFragment

/**
 * 功能：收藏课程列表
 */
@Route(path = "/course/CourseCollectActivity")
class CourseCollectActivity : BaseFragmentActivity(){
    private val mFragment = CourseCollectFragment()
    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
