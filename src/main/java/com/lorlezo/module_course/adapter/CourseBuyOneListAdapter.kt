/*
 * A video catalog whose items are the lessons themselves, with no chapter levels.
 */
package com.lorlezo.module_course.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.module_course.R

/**
 * A video catalog without chapters.
 */
class CourseBuyOneListAdapter : VideoCatalogAdapter<ItemVideoDetailsBean>(R.layout.item_course_catalog_lesson, null) {

    /**
     * Select-all and the checked list walk data directly.
     */
    override fun allLessons(): List<ItemVideoDetailsBean> = data

    override fun convert(helper: BaseViewHolder, item: ItemVideoDetailsBean) {
        // The header count is subtracted so that position is the lesson's index in data; -1 and -1
        // mark that there is no chapter or part.
        bindLesson(helper.itemView, item, helper.adapterPosition - headerLayoutCount, -1, -1)
    }
}
