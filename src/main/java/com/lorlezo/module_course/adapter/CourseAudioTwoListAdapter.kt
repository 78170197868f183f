/*
 * An audio catalog of chapters, each listing its lessons inline once opened; the open state is
 * kept on the bean. allLessons joins the lists of all chapters.
 */
package com.lorlezo.module_course.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import com.lorlezo.module_course.R

/**
 * An audio catalog of chapters; a chapter opens on a tap to show its lessons.
 */
class CourseAudioTwoListAdapter : AudioCatalogAdapter<ItemAudioTwoBean>(R.layout.item_course_catalog_chapter, null) {

    /**
     * Chapters whose list is null add no lessons.
     */
    override fun allLessons(): List<ItemAudioDetailsBean> = data.flatMap { it.list ?: arrayListOf<ItemAudioDetailsBean>() }

    override fun convert(helper: BaseViewHolder, item: ItemAudioTwoBean) {
        val position = helper.adapterPosition - headerLayoutCount
        // The chapter index, without headers, is passed to each lesson row as two, with -1 as one,
        // since there are no parts.
        bindChapter(helper.itemView, item.title, item.list?.size ?: 0, item.expanded, {
            item.expanded = !item.expanded
            notifyDataSetChanged()
            if (item.expanded) {
                notifyExpand(position)
            }
        }) { children ->
            addLessonRows(children, item.list, position, -1)
        }
    }
}
