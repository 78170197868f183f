/*
 * Routed activity for course notes that hosts a CourseNotesFragment and changes the status bar
 * after the base onCreate.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseNotesFragment

/**
 * 功能：课程笔记列表
 */
@Route(path = "/course/CourseNotesActivity")
class CourseNotesActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Alpha 0 with no offset view lets content draw behind a fully transparent status bar. The
        // light mode call that follows makes the status bar icons dark.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        StatusBarUtil.setLightMode(mActivity)
    }

    override fun initFragment(): Fragment {
        // A new fragment is built on each call.
        return CourseNotesFragment()
    }
}
