/*
 * Hosts QuestionBankReplyCommentFragment from the comment library. onCreate gives it a light
 * status bar and the default title "评论的回复", set after the base class has created the page.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_comment.fragment.QuestionBankReplyCommentFragment
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity

@Route(path = "/tiku/QuestionBankReplyCommentActivity")
class QuestionBankReplyCommentActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment = QuestionBankReplyCommentFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("评论的回复")
    }
}
