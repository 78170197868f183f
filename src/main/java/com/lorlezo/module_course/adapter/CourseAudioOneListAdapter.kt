/*
 * An audio catalog whose items are the lessons themselves, with no chapter levels.
 */
package com.lorlezo.module_course.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.module_course.R

/**
 * An audio catalog without chapters.
 */
class CourseAudioOneListAdapter : AudioCatalogAdapter<ItemAudioDetailsBean>(R.layout.item_course_catalog_lesson, null) {

    override fun allLessons(): List<ItemAudioDetailsBean> = data

    override fun convert(helper: BaseViewHolder, item: ItemAudioDetailsBean) {
        // The header count is subtracted so that position is the lesson's index in data; -1 and -1
        // mark that there is no chapter or part.
        bindLesson(helper.itemView, item, helper.adapterPosition - headerLayoutCount, -1, -1)
    }
}
