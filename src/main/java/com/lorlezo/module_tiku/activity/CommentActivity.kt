/*
 * Hosts an OperationCommentFragment at the ARouter path /tiku/CommentActivity, with light status
 * bar mode and the base class's default layout hidden.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_comment.fragment.OperationCommentFragment
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil

@Route(path = "/tiku/CommentActivity")
class CommentActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return OperationCommentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setHideDefaultayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the SharedPreferencesCommentMoreUtil instance once the base class has finished
        // its own teardown, so the stored comment state does not outlive this screen.
        SharedPreferencesCommentMoreUtil.getInstance().clear()
    }


}
