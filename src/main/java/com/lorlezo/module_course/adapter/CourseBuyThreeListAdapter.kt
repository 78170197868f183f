/*
 * A video catalog three levels deep, built from the list passed in. Each part row lists its
 * chapters inline, and each chapter row lists its lessons inline, inside the nested ll_children
 * containers built by bindChapter. The expanded flags live on the beans, and every toggle
 * refreshes the whole list. allLessons flattens all three levels for select-all and the checked
 * list.
 */
package com.lorlezo.module_course.adapter

import android.view.LayoutInflater
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoThreeBean
import com.lorlezo.module_course.R

/**
 * A video catalog of parts holding chapters; parts and chapters open on a tap.
 */
class CourseBuyThreeListAdapter(list: List<ItemVideoThreeBean>) :
        VideoCatalogAdapter<ItemVideoThreeBean>(R.layout.item_course_catalog_chapter, list) {

    /**
     * Order is part, then chapter, then lesson; null lists are skipped, not fatal.
     */
    override fun allLessons(): List<ItemVideoDetailsBean> =
            data.flatMap { part -> (part.list ?: arrayListOf()).flatMap { it.list ?: arrayListOf<ItemVideoDetailsBean>() } }

    override fun convert(helper: BaseViewHolder, item: ItemVideoThreeBean) {
        // The part index without headers; it is passed to each lesson row as one, together with
        // the chapter index two.
        val one = helper.adapterPosition - headerLayoutCount
        val chapters = item.list ?: arrayListOf()
        // The count shown is the lesson total over all chapters: chapters of 2 and 4 lessons show
        // "6节".
        bindChapter(helper.itemView, item.title, chapters.sumBy { it.list?.size ?: 0 }, item.expanded, {
            item.expanded = !item.expanded
            notifyDataSetChanged()
            if (item.expanded) {
                // Only opening a part is reported, through notifyExpand, which adds the header
                // count back.
                notifyExpand(one)
            }
        }) { children ->
            children.removeAllViews()
            // Chapter rows are inflated again on every bind of an open part. A chapter toggle only
            // refreshes the list and does not call notifyExpand.
            chapters.forEachIndexed { two, chapter ->
                val row = LayoutInflater.from(children.context).inflate(R.layout.item_course_catalog_chapter, children, false)
                bindChapter(row, chapter.title, chapter.list?.size ?: 0, chapter.expanded, {
                    chapter.expanded = !chapter.expanded
                    notifyDataSetChanged()
                }) { lessons ->
                    addLessonRows(lessons, chapter.list, two, one)
                }
                children.addView(row)
            }
        }
    }
}
