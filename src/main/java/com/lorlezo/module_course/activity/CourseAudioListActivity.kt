/*
 * Routed activity that shows the audio course list by handing BaseFragmentActivity one
 * CourseAudioListFragment, created together with the activity.
 */
package com.lorlezo.module_course.activity

import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.CourseAudioListFragment

/**
 * 功能：音频课程列表
 */
@Route(path = "/course/CourseAudioListActivity")
class CourseAudioListActivity:BaseFragmentActivity(){
    val mFragment = CourseAudioListFragment()
    override fun initFragment(): Fragment {
        return mFragment
    }
}
