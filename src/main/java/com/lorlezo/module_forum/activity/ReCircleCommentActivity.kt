/*
 * Hosts ReCircleCommentFragment as a routable screen and, once the base activity is created, makes
 * the status bar translucent and puts it in light mode.
 */
package com.lorlezo.module_forum.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.ReCircleCommentFragment

@Route(path = "/module_forum/ReCircleCommentActivity")
class ReCircleCommentActivity : BaseFragmentActivity() {

    /**
     * Kept in a field so that initFragment returns the same instance on every call.
     */
    private val fragment = ReCircleCommentFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        StatusBarUtil.setLightMode(mActivity)

    }

    override fun initFragment(): Fragment {
        return fragment
    }

}
