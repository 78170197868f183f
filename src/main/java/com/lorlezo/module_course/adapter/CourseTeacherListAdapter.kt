/*
 * Lists course teachers, each showing a name and an icon loaded with Glide, and never shows more
 * than three rows however many items are in data.
 */
package com.lorlezo.module_course.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.course.CourseTeacherBean
import com.lorlezo.module_course.R

class CourseTeacherListAdapter constructor() : BaseQuickAdapter<CourseTeacherBean, BaseViewHolder>(R.layout.item_course_teacher) {

    // 最多展示3位老师
    override fun getItemCount(): Int {
        // With five teachers this returns 3, so only positions 0 to 2 are bound; with two teachers
        // it returns 2. The data itself is left unchanged.
        return if (data.size >= 3) {
            3
        } else {
            data.size
        }
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: CourseTeacherBean?) {
        helper.setText(R.id.tv_teacher_name, item?.name)
        // Dims the icon in night mode and resets it otherwise, so reused views stay correct.
        if (NightModeUtil.isNightMode()) {
            helper.setAlpha(R.id.riv_icon, 0.5f)
        } else {
            helper.setAlpha(R.id.riv_icon, 1f)
        }
        Glide.with(mContext).load(item?.icon).apply(GlideHelp.answerOptions())
                .into(helper.getView<ImageView>(R.id.riv_icon))
    }
}
