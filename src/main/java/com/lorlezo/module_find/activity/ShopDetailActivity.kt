/*
 * Routed screen that wraps a new ShopDetailFragment with the default layout hidden. It forwards
 * every activity result to UMShareAPI so that Umeng share callbacks can complete.
 */
package com.lorlezo.module_find.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.ShopDetailFragment
import com.umeng.socialize.UMShareAPI

@Route(path = "/find/ShopDetailActivity")
class ShopDetailActivity : BaseFragmentActivity() {

    /**
     * The annotation marks initFragment as needing API 23, which lint enforces on callers. The
     * activity itself performs no runtime version check.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initFragment(): Fragment {
        return ShopDetailFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
