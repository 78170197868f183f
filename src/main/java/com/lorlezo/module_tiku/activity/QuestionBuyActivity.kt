/*
 * Hosts QuestionBuyFragment with the default layout hidden. The light status bar is applied
 * afterwards through mActivity rather than this.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.QuestionBuyFragment

@Route(path = "/tiku/QuestionBuyActivity")
class QuestionBuyActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment = QuestionBuyFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        StatusBarUtil.setLightMode(mActivity)

    }
}
