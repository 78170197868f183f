/*
 * Stateless helpers used by the catalog presenters. depth decides which of the three list fields
 * of a CateVodListBean holds the catalog, and lessons flattens that field. fillProgress writes
 * local progress into the lesson objects, and cacheBean builds the download record the download
 * screen starts from.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.bean.course.CateVodListBean
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper

/**
 * Reading a video catalog: its depth (0 lessons, 1 chapters, 2 parts of chapters), its lessons in
 * order, and the share of each lesson watched on this device.
 */
object CourseCatalogData {

    /**
     * Any is_chapter other than "1" or "2", null included, reads as a flat list.
     */
    fun depth(isChapter: String?): Int = when (isChapter) {
        "1" -> 1
        "2" -> 2
        else -> 0
    }

    fun lessons(data: CateVodListBean): List<ItemVideoDetailsBean> = when (depth(data.is_chapter)) {
        1 -> (data.two_list ?: arrayListOf()).flatMap { it.list ?: arrayListOf<ItemVideoDetailsBean>() }
        2 -> (data.three_list ?: arrayListOf()).flatMap { part ->
            (part.list ?: arrayListOf()).flatMap { it.list ?: arrayListOf<ItemVideoDetailsBean>() }
        }
        else -> data.list ?: arrayListOf()
    }

    fun fillProgress(lessons: List<ItemVideoDetailsBean>) {
        val dao = SqLiteHelper.getVideoSpeedOfProgressDao()
        lessons.forEach { lesson ->
            val id = lesson.id?.toLongOrNull() ?: return@forEach
            lesson.speedOfProgress = dao.load(id)?.progress ?: 0
        }
    }

    /** The download record of a lesson of the course cateId, not yet downloaded. */
    fun cacheBean(video: ItemVideoDetailsBean, cateId: String, cateName: String?): VideoCacheBean {
        val bean = VideoCacheBean()
        // The id must be numeric text; it is used both as the record key and as media_id.
        bean.id = video.id.toLong()
        bean.media_id = video.id.toLong()
        bean.parent_chapter_id = cateId
        bean.parent_chapter_name = if (cateName.isNullOrEmpty()) video.cate_name else cateName
        bean.chapter_id = video.category_id
        bean.second_id = video.lesson_id
        bean.chapter_name = video.category_name
        bean.second_title = video.lesson_name
        bean.media_name = video.title
        bean.is_chapter = video.is_chapter
        bean.media_url = video.download_url
        bean.current_progress = "0"
        bean.is_done = "0"
        bean.download_state = "2"
        bean.img_url = video.thumb
        bean.down_time = System.currentTimeMillis()
        bean.media_total_time = video.duration
        bean.media_teacher = video.teacher
        bean.play_num = video.play_num
        bean.ti_ku_type = TiKuHelper.getTiKuType()
        bean.is_horse = video.is_horse
        bean.horse = video.horse
        bean.course_type = "1"
        // Marked live when play_type is "1" or chat_id is a positive number. A chat_id of "12"
        // gives "1", while a null or non-numeric chat_id counts as 0.
        bean.is_live = if (video.play_type == "1" || (video.chat_id?.toIntOrNull() ?: 0) > 0) "1" else "0"
        return bean
    }
}
