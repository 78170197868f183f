/*
 * Routed activity listing replies to a course comment. It hosts CourseReplyCommentFragmet, puts
 * the status bar into light mode and shows the default title bar with the text 评论的回复.
 */
package com.lorlezo.module_course.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_comment.fragment.CourseReplyCommentFragmet
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity

/**
 * 功能：Class     课程评论对评列表页
 */
@Route(path = "/course/CourseReplyCommentActivity")
class CourseReplyCommentActivity: BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        // A new fragment is built on each call to initFragment.
        return CourseReplyCommentFragmet()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("评论的回复")
    }
}
