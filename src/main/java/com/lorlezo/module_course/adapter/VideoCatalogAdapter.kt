package com.lorlezo.module_course.adapter

import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean

/**
 * A catalog of video lessons. A lesson shows as a free trial only while it is not unlocked.
 */
abstract class VideoCatalogAdapter<T>(layoutResId: Int, data: List<T>?) :
        CourseCatalogAdapter<T, ItemVideoDetailsBean>(layoutResId, data) {

    override fun lessonId(lesson: ItemVideoDetailsBean): String? = lesson.id

    override fun lessonTitle(lesson: ItemVideoDetailsBean): String? = lesson.title

    override fun lessonLength(lesson: ItemVideoDetailsBean): String? = formatLength(lesson.duration)

    override fun lessonLocked(lesson: ItemVideoDetailsBean): Boolean = lesson.is_lock == "1"

    override fun lessonFree(lesson: ItemVideoDetailsBean): Boolean = lesson.is_free == "1"

    override fun lessonProgress(lesson: ItemVideoDetailsBean): Int = lesson.speedOfProgress

    companion object {
        /** Seconds as m:ss, e.g. "754" gives "12:34"; anything not a number gives null. */
        fun formatLength(seconds: String?): String? {
            val value = seconds?.toDoubleOrNull()?.toLong() ?: return null
            return String.format("%d:%02d", value / 60, value % 60)
        }
    }
}
