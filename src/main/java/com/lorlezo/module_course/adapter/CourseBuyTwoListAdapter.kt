/*
 * A video catalog of chapters, built from the list passed in, each chapter listing its lessons
 * inline once opened. The open state is kept on the bean, and allLessons joins the lists of all
 * chapters.
 */
package com.lorlezo.module_course.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoTwoBean
import com.lorlezo.module_course.R

/**
 * A video catalog of chapters; a chapter opens on a tap to show its lessons.
 */
class CourseBuyTwoListAdapter(list: List<ItemVideoTwoBean>) :
        VideoCatalogAdapter<ItemVideoTwoBean>(R.layout.item_course_catalog_chapter, list) {

    /**
     * Chapters whose list is null add no lessons.
     */
    override fun allLessons(): List<ItemVideoDetailsBean> = data.flatMap { it.list ?: arrayListOf<ItemVideoDetailsBean>() }

    override fun convert(helper: BaseViewHolder, item: ItemVideoTwoBean) {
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
