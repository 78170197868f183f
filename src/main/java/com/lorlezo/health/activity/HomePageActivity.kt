/*
 * Hosts a single HomePageFragment under a translucent status bar and passes each new intent to
 * that fragment's push-message handler. Activity results go on to the UMShareAPI share SDK, and
 * the activity finishes only on a second back press within two seconds.
 */
package com.lorlezo.health.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.jaeger.library.StatusBarUtil
import com.lorlezo.health.fragment.HomePageFragment
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.umeng.socialize.UMShareAPI

/**
 * 首页
 */
@Route(path = "/app/HomePageActivity")
class HomePageActivity : BaseFragmentActivity() {

    /**
     * Time in ms of the last back press that showed the toast; because it starts at 0, the first
     * press always shows it.
     */
    private var firstTime: Long = 0

    var mFragment = HomePageFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment = mFragment

    override fun onNewIntent(intent: Intent?) {
        // Set first so that getIntent() returns this intent, not the one that launched the
        // activity, when the fragment reads it.
        setIntent(intent)
        super.onNewIntent(intent)
        mFragment.handleOpenJPushMessage(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    // 不保存 fragment 状态
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without the fragment manager's saved key, a recreated activity builds a fresh mFragment
        // instead of restoring the previous fragment.
        outState.remove("android:support:fragments")
    }

    override fun onBackPressed() {
        pressAgainExit()
    }

    /**
     * 再按一次退出程序
     */
    private fun pressAgainExit() {
        // Example: a first press at 10000 ms gives 10000 − 0 ≥ 2000, so the toast shows and
        // firstTime becomes 10000. A press at 11500 then finishes, while one at 12500 shows the
        // toast again.
        if (System.currentTimeMillis() - firstTime >= 2000) {
            ToastUtils.showShort("再按一次退出程序")
            firstTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }
}
