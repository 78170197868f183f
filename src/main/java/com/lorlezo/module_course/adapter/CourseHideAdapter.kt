/*
 * Lists hidden courses with cover, title and teacher, and reports a tap on the cancel-hide button
 * to the caller's listener. The adapter itself neither removes the row nor changes any data.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.module_course.R
import java.util.concurrent.TimeUnit

/**
 * The courses the user has hidden from the course home; each can be shown again.
 */
class CourseHideAdapter : BaseQuickAdapter<ItemGratisClassBean, BaseViewHolder>(R.layout.item_course_hide) {

    /**
     * Null until set; a tap before then does nothing.
     */
    private var mCancelHideListener: ((ItemGratisClassBean?) -> Unit)? = null

    fun setCancelHideListener(listener: (ItemGratisClassBean?) -> Unit) {
        mCancelHideListener = listener
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: ItemGratisClassBean) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_teacher, item.teacher ?: "")
        Glide.with(mContext).load(item.thumb).into(helper.getView<ImageView>(R.id.iv_thumb))
        // Taps within 300 ms of a passed tap are dropped, so a double tap reports the item once.
        RxView.clicks(helper.getView(R.id.tv_cancel_hide)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mCancelHideListener?.invoke(item)
        }
    }
}
