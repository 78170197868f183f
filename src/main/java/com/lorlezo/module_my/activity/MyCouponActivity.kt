/*
 * Routable screen that shows MyCouponFragment under a fixed title and adds a 19 by 19 right title
 * icon that opens the coupon rules page in the shared web view.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.activity.BaseFragmentActivity
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.module_my.R
import com.lorlezo.module_my.fragment.MyCouponFragment

import io.reactivex.functions.Consumer

@Route(path = "/my/MyCouponActivity")
class MyCouponActivity :BaseFragmentActivity(){
    override fun initFragment(): Fragment {
        return MyCouponFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setDefaultTitle("我的优惠券")
        setRightIconSize(19,19,R.drawable.comment_title_righe_img, Consumer<Any> {
            // Routes to the WebViewActivity path with a title extra and a URL extra;
            // NightModeUtil.isNightMode() chooses between two addresses that differ only in their
            // brightness query value, night or day.
            ARouter.getInstance().build("/module_model/WebViewActivity")
                    .withString("web_view_title","优惠券规则说明")
                    .withString("web_view_url",if (NightModeUtil.isNightMode()) "http://pay.shop.example/index.php/goods/coupon/explanation/?brightness=night" else "http://pay.shop.example/index.php/goods/coupon/explanation/?brightness=day").navigation()

        })
        
    }
}
