/*
 * Hosts a MySheetCommentFragment at /tiku/MySheetCommentActivity, with light status bar mode.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_comment.fragment.MySheetCommentFragment
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity

@Route(path = "/tiku/MySheetCommentActivity")
class MySheetCommentActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
    }

    override fun initFragment(): Fragment {
        return MySheetCommentFragment()
    }

    override fun onResume() {
        super.onResume()
        // The title is set in onResume, so it is applied again each time the screen comes back to
        // the foreground.
        setDefaultTitle("我的评论")
    }
}
