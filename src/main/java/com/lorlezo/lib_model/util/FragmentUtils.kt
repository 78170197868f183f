/*
 * Creates fragments through ARouter routes instead of constructors. Each method builds a route,
 * attaches its arguments as extras and casts the navigation() result to a support Fragment.
 * Because the cast is non-null, a route that yields no Fragment throws instead of returning.
 */
package com.lorlezo.lib_model.util

import android.support.v4.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter

import java.io.Serializable

/**
 * @Describe 获取fragment的工具类
 */
object FragmentUtils {
    /**获取评价Fragment**/
    fun getCourseAppraiseFragment(goods_id: String, is_shop: String, appraiseType:String): Fragment {
        return ARouter.getInstance().build("/course/main")
                .withString("goods_id", goods_id)
                .withString("is_shop", is_shop)
                .withString("appraise_type", appraiseType)
                .navigation() as Fragment
    }
    /**
     * selectGoodsInfo may be null and is passed through as the shop_select_goods_info extra; type
     * is sent as an int.
     */
    fun getGoodsAppraiseParentFragment(goods_id: String, is_shop: String,isCourseAppraise: Boolean,selectGoodsInfo: Serializable? ,type: Int): Fragment {
        return ARouter.getInstance().build("/find/GoodsAppraiseParentFragment")
                .withString("goods_id", goods_id)
                .withString("is_shop", is_shop)
                .withBoolean("is_course_appraise", isCourseAppraise)
                .withInt("type",type)
                .withSerializable("shop_select_goods_info", selectGoodsInfo)
                .navigation() as Fragment
    }
}
