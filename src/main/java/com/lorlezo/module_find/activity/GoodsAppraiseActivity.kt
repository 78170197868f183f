/*
 * Routed screen whose fragment FragmentUtils.getGoodsAppraiseParentFragment builds from the launch
 * extras, shown under a fixed title with a light status bar.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.FragmentUtils

@Route(path = "/find/GoodsAppraiseActivity")
class GoodsAppraiseActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        // goods_id and shop_select_goods_info pass through exactly as read, so either may be null.
        // The string "0" and false are fixed for this screen, and type defaults to 0.
        return FragmentUtils.getGoodsAppraiseParentFragment(
                intent.getStringExtra("goods_id"),
                "0",
                false,
                intent.getSerializableExtra("shop_select_goods_info"),
                intent.getIntExtra("type", 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("全部评价")
    }
}
