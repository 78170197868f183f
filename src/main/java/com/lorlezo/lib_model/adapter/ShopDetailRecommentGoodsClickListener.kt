package com.lorlezo.lib_model.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.arouter.ARouterFind
import com.lorlezo.lib_model.bean.find.Recommend

/**
 * Opens the detail page of a goods recommended on a goods page; a null item does nothing.
 */
class ShopDetailRecommentGoodsClickListener(private val item: Recommend?) : View.OnClickListener {

    override fun onClick(v: View?) {
        val goods = item ?: return
        ARouter.getInstance().build(ARouterFind.ShopDetailActivity)
                .withString("goods_id", goods.goods_id)
                .withInt("is_shop", 0)
                .navigation()
    }
}
