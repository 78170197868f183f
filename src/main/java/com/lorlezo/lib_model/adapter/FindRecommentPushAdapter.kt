/*
 * Binds each recommended-goods row: its thumbnail (dimmed in night mode), name, sale text,
 * struck-through original price and discount price, a row of tag labels, and a click that opens a
 * goods or course page. The constructor's is_shop flag decides the click target. When it is 1,
 * every click goes to the shop detail page. Otherwise a positive media_id sends the user to course
 * purchase instead. Clicks do nothing unless the user is logged in.
 */
package com.lorlezo.lib_model.adapter

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.FindRecommentGoods
import com.lorlezo.lib_model.util.UserUtils

class FindRecommentPushAdapter(var is_shop:Int) :
        BaseQuickAdapter<FindRecommentGoods, BaseViewHolder>(R.layout.adapter_find_recomment_item) {
    override fun convert(helper: BaseViewHolder, item: FindRecommentGoods?) {
        val img = helper.getView<ImageView>(R.id.adapter_find_recomment_goods_img)
        Glide.with(mContext).load(item?.thumb_url)
                .apply(GlideHelp.roundedCornersOptions())
                .into(img)
        // The alpha is set in both branches because rows are recycled and may keep the previous
        // row's value.
        if (NightModeUtil.isNightMode()) {
            img.alpha = 0.5f
        } else {
            img.alpha = 1f
        }
        helper.setText(R.id.adapter_find_recomment_goods_name, item?.goods_name)
        helper.setText(R.id.adapter_find_recomment_sale, item?.sale)
        val originPriceView = helper.getView<TextView>(R.id.adapter_find_recomment_orign_price)
        // The strike-through flag is ORed into the paint's existing flags, so setting it again on
        // a recycled view changes nothing.
        originPriceView.paint.flags = originPriceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // Kotlin turns a null item or price_range into the text "null". Only the first character
        // is scaled to 60% of the text size.
        val originPrice = SpannableString(item?.price_range.toString())
        originPrice.setSpan(RelativeSizeSpan(0.6f), 0,
                1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.adapter_find_recomment_orign_price, originPrice)

        val discountPrice = SpannableString(item?.price_discount_range.toString())
        discountPrice.setSpan(RelativeSizeSpan(0.6f), 0,
                1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.adapter_find_recomment_discont_price, discountPrice)
        if (item != null) {
            // A null item skips this block, so the label row keeps whatever state it had before.
            if (item.label_set.isEmpty()) {
                val labelLayout = helper.getView<LinearLayout>(R.id.adapter_find_recomment_lable)
                labelLayout.visibility = View.GONE
            } else {
                val inflater = LayoutInflater.from(mContext)
                helper.getView<LinearLayout>(R.id.adapter_find_recomment_lable).visibility = View.VISIBLE
                // Old labels are cleared first so a recycled row does not pile up labels from
                // earlier bindings.
                helper.getView<LinearLayout>(R.id.adapter_find_recomment_lable).removeAllViews()
                for (i in 0 until item.label_set.size) {
                    // The label is inflated without a parent, so its layout params come only from
                    // the addView call below.
                    val labelView = inflater.inflate(R.layout.view_shop_detaile_description, null)
                    labelView.findViewById<TextView>(R.id.tv_text).text = item.label_set[i]

                    var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.gravity = Gravity.LEFT
                    // With weight 1 on every label, the row's spare width is shared equally among
                    // the labels.
                    params.weight = 1F
                    helper.getView<LinearLayout>(R.id.adapter_find_recomment_lable).addView(labelView, params)
                }
            }
        }



        // A new listener replaces the old one on each bind, so the click always uses the item
        // bound last.
        helper.getView<LinearLayout>(R.id.adapter_find_recomment_item).setOnClickListener {
            if (UserUtils.isLogin()) {
                if(is_shop==1){
                    ARouter.getInstance()
                            .build("/find/ShopDetailActivity")
                            .withString("goods_id", item?.goods_id)
                            .withInt("is_shop",0)
                            .navigation()
                }else{
                    // A media_id that is null or not numeric counts as 0. For example "15" opens
                    // course purchase, while "abc" or "0" opens shop detail.
                    if ((item?.media_id?.toIntOrNull() ?: 0) > 0) {
                        ARouter.getInstance()
                                .build("/course/CourseBuyActivity")
                                .withString("cate_id", item!!.media_id)
                                .withString("is_chapter", item.is_chapter)
                                .withString("cate_name", item.goods_name)
                                .withString("service_id", item.goods_id)
                                .navigation()
                    } else {
                        ARouter.getInstance().build("/find/ShopDetailActivity")
                                .withString("goods_id", item!!.goods_id)
                                .withInt("is_shop",0)
                                .navigation()
                    }
                }

            }
        }

    }


}
