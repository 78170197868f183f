/*
 * Gives activities a common startup: the skin inflater factory is set before super.onCreate so it
 * is in place before any view is inflated, the layout comes from initLayout, and the activity
 * joins the application's list until onDestroy.
 */
package com.lorlezo.lib_common.base.activity

import android.app.Activity
import android.os.Bundle

import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.BaseApplication
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.wind.me.xskinloader.SkinInflaterFactory

/**
 * 功能描述：Activity基类（换肤、Activity容器管理）
 */
abstract class BaseActivity : RxAppCompatActivity() {

    protected abstract fun initLayout(): Int
    lateinit var mActivity:Activity
    private var isShowPushDialt:Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        SkinInflaterFactory.setFactory(this)
        super.onCreate(savedInstanceState)
        setContentView(initLayout())
        mActivity=this
        BaseApplication.instance?.addActivity(mActivity)
    }


    /**
     * 设置沉浸式状态栏
     */
    open fun setStatusBar() {
        // Alpha 0 gives a fully transparent bar, and null means no view is shifted down beneath
        // it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
    }


    override fun onDestroy() {
        super.onDestroy()
        BaseApplication.instance?.removeActivity(mActivity)
    }
}
