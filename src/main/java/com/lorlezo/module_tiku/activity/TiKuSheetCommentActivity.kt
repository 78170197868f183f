/*
 * Hosts TiKuSheetCommentFragment with a light status bar and the default layout hidden. On
 * teardown it empties the SharedPreferencesCommentMoreUtil singleton.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_comment.fragment.TiKuSheetCommentFragment
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil

@Route(path = "/tiku/TiKuSheetCommentActivity")
class TiKuSheetCommentActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment = TiKuSheetCommentFragment()

    override fun onDestroy() {
        super.onDestroy()
        // The clear runs after super.onDestroy, so whatever that singleton holds does not carry
        // over to the next time this page opens.
        SharedPreferencesCommentMoreUtil.getInstance().clear()
    }
}
