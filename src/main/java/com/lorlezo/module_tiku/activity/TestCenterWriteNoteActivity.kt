/*
 * Hosts TestCenterWriteNoteFragment under the default title "笔记". The Deprecated annotation at
 * ERROR level makes any Kotlin source that references this class fail to compile.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.TestCenterWriteNoteFragment

import kotlin.DeprecationLevel

@Route(path = "/tiku/TestCenterWriteNoteActivity")
@Deprecated("unused", level = DeprecationLevel.ERROR)
class TestCenterWriteNoteActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment = TestCenterWriteNoteFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is first made translucent with alpha 0 and no offset view, then switched
        // to light mode.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("笔记")
    }
}
