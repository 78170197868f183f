/*
 * Binds each shop list entry into a card. The card shows a rounded thumbnail, the name, the sales
 * text and a formatted price, plus a row of label images built through a TagFlowLayout adapter.
 * The night-mode check runs again on every bind and sets the alpha of the thumbnail and of each
 * label image. A tap on the card does nothing unless UserUtils reports a login. When it does,
 * courseType picks the route: "1" opens the course purchase screen, and any other value, null or
 * empty included, opens the shop detail screen.
 */
package com.lorlezo.module_find.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.find.ShopHomeListData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * BaseQuickAdapter inflates adapter_shop2 for each holder and calls convert on every bind, so each
 * view touched below is set again for every item shown.
 */
class ShopRecycleViewAdapter : BaseQuickAdapter<ShopHomeListData, BaseViewHolder>(R.layout.adapter_shop2) {

    override fun convert(helper: BaseViewHolder, item: ShopHomeListData?) {
        helper.let {
            val imageView = it.getView<ImageView>(R.id.adapter_goods_img)
            val requestBuilder = Glide.with(mContext)
            requestBuilder.load(item?.thumb_url).apply(GlideHelp.roundedCornersOptions()).into(imageView)
            // Both branches set alpha because holders are reused, and the else branch resets a 0.5
            // value left by an earlier bind.
            if (NightModeUtil.isNightMode()) {
                imageView.alpha = 0.5f
            } else {
                imageView.alpha = 1.0f
            }
            it.setText(R.id.adapter_goods_name, item?.goods_name?:"")
            it.setText(R.id.adapter_sale_info, item?.sale?:"")
            // Prefer the discounted price, fall back to the regular price range
            var price = item?.price_discount_range
            // isNullOrEmpty treats "" the same as null, so an item whose discount range is ""
            // shows price_range instead.
            if (price.isNullOrEmpty()) {
                price = item?.price_range
            }
            it.setText(R.id.adapter_goods_price, FormatUtils.formatPrice(price!!))
            LogUtils.i("jdoe","""convert-->${it.adapterPosition}""")
            val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    16);
            lp.setMargins(10, 5, 10, 5);

            item?.run {
                val mInflater = LayoutInflater.from(mContext)
                // Each string in label_img_url becomes one tag view, and its text is handed to
                // Glide as the image source.
                if (label_img_url.isNotEmpty()) {
                    val flow = it.getView<TagFlowLayout>(R.id.flow)
                    // A new TagAdapter is built on every bind, so the flow layout draws its tags
                    // from this item's list and not from the one the holder showed before.
                    flow.adapter = object : TagAdapter<String>(label_img_url) {
                        override fun getView(parent: FlowLayout?, position: Int, any: String?): View {
                            LogUtils.i("jdoe","""${it.adapterPosition},getView-->$position""")
                            // With a null parent, LayoutInflater does not apply the layout_
                            // attributes of the root of view_shop_lable_item.
                            val view = mInflater.inflate(R.layout.view_shop_lable_item, null)
                            val imageView = view.findViewById<View>(R.id.item_lable) as ImageView
                            // A null entry still yields an inflated tag view, and only the image
                            // load is skipped for it.
                            any?.let {
                                Glide.with(mContext).load(any).apply(GlideHelp.fitCenterOptionsWithoutPlace()).into(imageView)
                            }
                            if (NightModeUtil.isNightMode()) {
                                imageView.alpha = 0.5f
                            } else {
                                imageView.alpha = 1.0f
                            }
                            return view
                        }

                    }

                } else {
                    // With no labels the flow layout is cleared, so a recycled holder does not
                    // keep the tag images of the item it showed before.
                    it.getView<TagFlowLayout>(R.id.flow).removeAllViews()
                }
            }
            val linearLayout = it.getView<LinearLayout>(R.id.shop_adapter_item)
            // The listener is replaced on each bind and captures this item, so a tap acts on the
            // item last bound to this holder.
            linearLayout.setOnClickListener {_->
                if (UserUtils.isLogin()) {
                    if (item != null) {
                        val type = item.courseType
                        if (type.isNullOrEmpty()) {
                            // An empty or null courseType opens shop detail with the goods id and
                            // is_shop fixed at 0.
                            ARouter.getInstance()
                                    .build("/find/ShopDetailActivity")
                                    .withString("goods_id", item.goods_id)
                                    .withInt("is_shop", 0)
                                    .navigation()
                        } else {
                            when (type) {
                                "1" -> {
                                    // For course type "1" the goods fields are passed under course
                                    // keys: goods_name goes as cate_name and goods_id as
                                    // service_id.
                                    ARouter.getInstance()
                                            .build("/course/CourseBuyActivity")
                                            .withString("cate_id", item.cate_id)
                                            .withString("is_chapter", item.is_chapter)
                                            .withString("cate_name", item.goods_name)
                                            .withString("service_id", item.goods_id)
                                            .navigation()
                                }
                                else -> {
                                    // Any courseType other than "1", for example "2", opens the
                                    // same shop detail route as the empty case.
                                    ARouter.getInstance()
                                            .build("/find/ShopDetailActivity")
                                            .withString("goods_id", item.goods_id)
                                            .withInt("is_shop", 0)
                                            .navigation()
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
