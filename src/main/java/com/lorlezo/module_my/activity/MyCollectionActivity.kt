/*
 * Routable screen that shows MyCollectionFragment under a fixed title and, when destroyed, clears
 * the SharedPreferencesCommentMoreUtil instance.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil
import com.lorlezo.module_my.fragment.MyCollectionFragment

@Route(path = "/my/MyCollectionActivity")
class MyCollectionActivity : BaseFragmentActivity(){
    override fun initFragment(): Fragment {
        return MyCollectionFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("我的收藏")
    }
    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown and clears the instance returned by getInstance, so its
        // contents do not outlive this screen for the next reader.
        SharedPreferencesCommentMoreUtil.getInstance().clear()
    }
}
