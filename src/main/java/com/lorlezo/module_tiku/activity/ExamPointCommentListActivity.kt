/*
 * Hosts an ExamPointCommentFragment at /tiku/ExamPointCommentListActivity. It uses a translucent
 * status bar in light mode with the default layout hidden, and it clears the shared comment state
 * when destroyed.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_comment.fragment.ExamPointCommentFragment
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil

@Route(path = "/tiku/ExamPointCommentListActivity")
class ExamPointCommentListActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return ExamPointCommentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar alpha is 0 with no offset view, applied before light mode is set.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        StatusBarUtil.setLightMode(this)
        setHideDefaultayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the comment state stored by SharedPreferencesCommentMoreUtil once the list screen
        // is destroyed.
        SharedPreferencesCommentMoreUtil.getInstance().clear()
    }
}
