/*
 * Routed activity for the list of cached audio, which only hands BaseFragmentActivity the
 * CourseLocalAudioListFragment it creates together with the activity.
 */
package com.lorlezo.module_course.activity

import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.CourseLocalAudioListFragment

/**
 * 功能：缓存音频列表
 */
@Route(path = "/course/CourseLocalAudioListActivity")
class CourseLocalAudioListActivity:BaseFragmentActivity(){

    val mFragment = CourseLocalAudioListFragment()
    override fun initFragment(): Fragment {
        return mFragment
    }

}
