/*
 * Hosts a TiKuMyCollectFragment at /tiku/MyCollectActivity, with a fixed title, a translucent
 * light status bar and the default back button.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil
import com.lorlezo.module_tiku.fragment.TiKuMyCollectFragment

@Route(path = "/tiku/MyCollectActivity")
class MyCollectActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的收藏")
        // The status bar alpha is 0 with no offset view. Light mode is applied right after.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        StatusBarUtil.setLightMode(mActivity)
        showDefaultBack()
    }

    override fun initFragment(): Fragment {
        return TiKuMyCollectFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the SharedPreferencesCommentMoreUtil state when the screen is destroyed, just as
        // the comment screens do.
        SharedPreferencesCommentMoreUtil.getInstance().clear()
    }
}
