/*
 * Binds one free or paid course per row and routes taps to the course purchase page. The caller
 * sets mIsFree once for the whole list, and it decides the price text and the trial button label
 * of every row. Each row has two throttled tap targets. Each target first calls an optional caller
 * listener and then navigates through openCourse, so the listener cannot stop the navigation.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.utils.FormatUtils
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.module_course.R
import java.util.concurrent.TimeUnit

/**
 * Free or boutique courses. A row opens the course page; its trial button opens the course at its
 * catalog.
 */
class CourseFreeOrBoutiqueListAdapter : BaseQuickAdapter<ItemFreeOrBoutiqueCourse, BaseViewHolder>(R.layout.item_course_free_boutique) {

    /**
     * "1" marks the whole list as free; any other value, including the default empty string, shows
     * prices.
     */
    private var mIsFree = ""
    private var mTopClickListener: ((ItemFreeOrBoutiqueCourse?) -> Unit)? = null
    private var mFreeSeeClickListener: ((ItemFreeOrBoutiqueCourse?) -> Unit)? = null

    fun setIsFree(isFree: String) {
        mIsFree = isFree
    }

    fun setTopClickListener(listener: (ItemFreeOrBoutiqueCourse?) -> Unit) {
        mTopClickListener = listener
    }

    fun setFreeSeeClickListener(listener: (ItemFreeOrBoutiqueCourse?) -> Unit) {
        mFreeSeeClickListener = listener
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: ItemFreeOrBoutiqueCourse) {
        helper.setText(R.id.tv_name, item.goods_name)
        helper.setText(R.id.tv_teacher, item.teacher?.firstOrNull() ?: "")
        helper.setText(R.id.tv_sales, if (item.sales_num.isNullOrEmpty()) "" else "${item.sales_num}人已学")
        // With mIsFree "1" every row reads "免费". Otherwise a row with a null or empty price also
        // reads "免费", and any other price goes through FormatUtils.formatPrice.
        helper.setText(R.id.tv_price, if (mIsFree == "1" || item.price.isNullOrEmpty()) "免费" else FormatUtils.formatPrice(item.price))
        helper.setText(R.id.tv_free_see, if (mIsFree == "1") "免费学" else "免费试看")
        Glide.with(mContext).load(item.thumb).into(helper.getView<ImageView>(R.id.iv_thumb))
        // A recycled row subscribes again on each bind, and a view holds one click listener, so
        // the latest bound item is the one reported. throttleFirst passes the first tap and drops
        // the rest within 300 ms.
        RxView.clicks(helper.getView(R.id.ll_course)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mTopClickListener?.invoke(item)
            openCourse(item, false)
        }
        RxView.clicks(helper.getView(R.id.tv_free_see)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mFreeSeeClickListener?.invoke(item)
            openCourse(item, true)
        }
    }

    /**
     * Both tap paths land here. is_shop is always 0, and only is_see differs: it is true for the
     * trial button.
     */
    private fun openCourse(item: ItemFreeOrBoutiqueCourse, isSee: Boolean) {
        ARouter.getInstance().build("/course/CourseBuyActivity")
                .withString("cate_id", item.cate_id)
                .withString("service_id", item.service_id)
                .withString("is_chapter", item.is_chapter)
                .withInt("is_shop", 0)
                .withBoolean("is_see", isSee)
                .navigation()
    }
}
