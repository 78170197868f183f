/*
 * Shows a course's special services, each as a name and a picture loaded by Glide from img_url.
 */
package com.lorlezo.module_course.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.LabelImgBean
import com.lorlezo.module_course.R

/**
 * The special services of a course, each a picture with its name.
 */
class CourseBuySpecialServiceAdapter : BaseQuickAdapter<LabelImgBean, BaseViewHolder>(R.layout.item_course_special_service) {

    override fun convert(helper: BaseViewHolder, item: LabelImgBean) {
        helper.setText(R.id.tv_service_name, item.title)
        // Glide is tied to mContext's lifecycle, and loading into a reused ImageView replaces the
        // earlier request for that view.
        Glide.with(mContext).load(item.img_url).into(helper.getView<ImageView>(R.id.iv_service))
    }
}
