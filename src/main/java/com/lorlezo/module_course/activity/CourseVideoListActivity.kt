/*
 * Routed activity for the course video list. Its only content is the CourseVideoListFragment in
 * mFragment, a var created together with the activity and given to the base class.
 */
package com.lorlezo.module_course.activity

import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.CourseVideoListFragment

/**
 * 功能：课程列表
 */
@Route(path = "/course/CourseVideoListActivity")
class CourseVideoListActivity:BaseFragmentActivity(){

    var  mFragment = CourseVideoListFragment()
    override fun initFragment(): Fragment {
        return mFragment
    }

}
