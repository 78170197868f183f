/*
 * Routed activity for live details that gives BaseFragmentActivity a new LiveDetailsFragment on
 * each initFragment call and otherwise keeps the base behaviour.
 */
package com.lorlezo.module_course.activity

import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.LiveDetailsFragment

/**
 * 功能：直播详情列表
 */
@Route(path = "/course/LiveDetailsActivity")
class LiveDetailsActivity :BaseFragmentActivity(){

    override fun initFragment(): Fragment {

        return LiveDetailsFragment()
    }

}
