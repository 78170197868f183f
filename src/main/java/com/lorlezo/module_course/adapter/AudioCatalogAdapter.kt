/*
 * Maps audio lesson beans onto CourseCatalogAdapter's hooks, so subclasses only supply the data
 * shape, the row layout and allLessons. Lengths are formatted by VideoCatalogAdapter.formatLength.
 * Audio lessons are never shown as free trials and never show progress.
 */
package com.lorlezo.module_course.adapter

import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean

/**
 * A catalog of audio lessons.
 */
abstract class AudioCatalogAdapter<T>(layoutResId: Int, data: List<T>?) :
        CourseCatalogAdapter<T, ItemAudioDetailsBean>(layoutResId, data) {

    override fun lessonId(lesson: ItemAudioDetailsBean): String? = lesson.id

    override fun lessonTitle(lesson: ItemAudioDetailsBean): String? = lesson.title

    override fun lessonLength(lesson: ItemAudioDetailsBean): String? = VideoCatalogAdapter.formatLength(lesson.duration)

    /**
     * Only "1" locks a lesson.
     */
    override fun lessonLocked(lesson: ItemAudioDetailsBean): Boolean = lesson.is_lock == "1"

    /**
     * These are fixed, so an audio row's state shows only playing, locked or, in live mode, "回放".
     */
    override fun lessonFree(lesson: ItemAudioDetailsBean): Boolean = false

    override fun lessonProgress(lesson: ItemAudioDetailsBean): Int = 0
}
