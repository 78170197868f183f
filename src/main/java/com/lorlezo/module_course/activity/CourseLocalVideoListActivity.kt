/*
 * Routed activity for locally cached course videos. Its only content is a CourseDownLocalFragment,
 * held in a field that is created together with the activity.
 */
package com.lorlezo.module_course.activity

import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.CourseDownLocalFragment

/**
 * 功能：Class    课程视频播放列表
 */
@Route(path = "/course/CourseLocalVideoListActivity")
class CourseLocalVideoListActivity:BaseFragmentActivity(){

    var mFragment = CourseDownLocalFragment()
    override fun initFragment(): Fragment {
        return mFragment
    }

}
