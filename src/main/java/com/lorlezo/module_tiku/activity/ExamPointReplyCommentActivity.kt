/*
 * Hosts an ExamPointReplyCommentFragment at /tiku/ExamPointReplyCommentActivity, with light status
 * bar mode and a fixed title set in onCreate.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_comment.fragment.ExamPointReplyCommentFragment
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity

@Route(path = "/tiku/ExamPointReplyCommentActivity")
class ExamPointReplyCommentActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return ExamPointReplyCommentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("评论的回复")
    }
}
