package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.DailyPracticeDetailFragment2

/**
 * 每日一练做题界面
 */
@Route(path = "/tiku/DailyPracticeDetailActivity")
class DailyPracticeDetailActivity : BaseFragmentActivity() {
    /**
     * Kept in a field so that onBackPressed reaches the same fragment instance that initFragment
     * returned.
     */
    private val mFragment = DailyPracticeDetailFragment2()
    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent status bar uses alpha 0 and no offset view, and it is set before light
        // mode.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        StatusBarUtil.setLightMode(this)
        val title = intent.getStringExtra("title")
        setDefaultTitle(title)
    }

    override fun onBackPressed() {
        LogUtils.d("返回键 监听--->")
        // Only submitAnswer is called here. super.onBackPressed is not called, so this method does
        // not finish the activity itself.
        mFragment.submitAnswer()
    }
}
