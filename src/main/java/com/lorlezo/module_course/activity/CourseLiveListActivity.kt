/*
 * Routed activity for the live course list, passing one CourseLiveListFragment to
 * BaseFragmentActivity.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.CourseLiveListFragment

/**
 * 功能：直播课程列表
 */
@Route(path = "/course/CourseLiveListActivity")
class CourseLiveListActivity:BaseFragmentActivity(){

    var mFragment = CourseLiveListFragment()
    override fun initFragment(): Fragment {
        return mFragment
    }

    /**
     * Adds nothing to the base onCreate, so this screen keeps the default title layout and status
     * bar style.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
