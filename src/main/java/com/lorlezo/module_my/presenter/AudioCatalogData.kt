/*
 * Helpers shared by the audio screens. lessons flattens a catalog to its lesson list, and
 * cacheBean and lesson convert between a lesson and its download record. downloaded queries
 * finished records from the local database, and play hands a list to the player. The catalog depth
 * comes from CourseCatalogData.depth, so audio and video catalogs are read the same way.
 */
package com.lorlezo.module_my.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.course.CateMp3ListBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import java.io.File

/**
 * Reading an audio catalog, the audio lessons downloaded (records of course_type "2"), and opening
 * the audio player on a list of lessons.
 */
object AudioCatalogData {

    fun lessons(data: CateMp3ListBean): List<ItemAudioDetailsBean> = when (CourseCatalogData.depth(data.is_chapter)) {
        // Depth 1 holds chapters of lessons and depth 2 holds parts of chapters of lessons.
        // Missing lists count as empty, so a catalog with no lessons yields an empty list rather
        // than failing.
        1 -> (data.two_list ?: arrayListOf()).flatMap { it.list ?: arrayListOf<ItemAudioDetailsBean>() }
        2 -> (data.three_list ?: arrayListOf()).flatMap { part ->
            (part.list ?: arrayListOf()).flatMap { it.list ?: arrayListOf<ItemAudioDetailsBean>() }
        }
        else -> data.list ?: arrayListOf()
    }

    /** The downloaded lessons of the course cateId, or of every course when cateId is null. */
    fun downloaded(cateId: String?): List<VideoCacheBean> {
        val query = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                .where(VideoCacheBeanDao.Properties.Course_type.eq("2"),
                        VideoCacheBeanDao.Properties.Is_done.eq("1"),
                        VideoCacheBeanDao.Properties.Ti_ku_type.eq(TiKuHelper.getTiKuType()))
        if (cateId != null) {
            query.where(VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cateId))
        }
        // Ordering by media_id gives ascending lesson-id order rather than download order.
        return query.orderAsc(VideoCacheBeanDao.Properties.Media_id).list()
    }

    fun localFile(mediaId: String?): File = File(AppTypeUtil.getAudioDownLoadPath(), mediaId ?: "")

    fun lesson(record: VideoCacheBean): ItemAudioDetailsBean {
        val audio = ItemAudioDetailsBean()
        // Rebuilds the player's lesson from a download record; the record holds no collection
        // state, so is_coll is set to "0".
        audio.id = record.media_id.toString()
        audio.title = record.media_name
        audio.cate_id = record.parent_chapter_id
        audio.cate_name = record.parent_chapter_name
        audio.mp3_url = record.media_url
        audio.duration = record.media_total_time
        audio.teacher = record.media_teacher
        audio.thumb = record.img_url
        audio.is_coll = "0"
        return audio
    }

    fun cacheBean(audio: ItemAudioDetailsBean, cateId: String?, cateName: String?): VideoCacheBean {
        val bean = VideoCacheBean()
        // The lesson id must be numeric, since it becomes both the record key and media_id. The
        // record starts with is_done "0", so downloaded skips it until is_done becomes "1".
        bean.id = audio.id.toLong()
        bean.media_id = audio.id.toLong()
        bean.parent_chapter_id = cateId ?: audio.cate_id
        bean.parent_chapter_name = if (cateName.isNullOrEmpty()) audio.cate_name else cateName
        bean.media_name = audio.title
        bean.media_url = audio.mp3_url
        bean.media_total_time = audio.duration
        bean.media_teacher = audio.teacher
        bean.img_url = audio.thumb
        bean.play_num = audio.play_num
        bean.current_progress = "0"
        bean.is_done = "0"
        bean.download_state = "2"
        bean.down_time = System.currentTimeMillis()
        bean.ti_ku_type = TiKuHelper.getTiKuType()
        bean.course_type = "2"
        bean.is_live = "0"
        return bean
    }

    /** Opens the player on lessons[position]; type 1 a course's lessons, 2 downloaded ones, 3 collected. */
    fun play(lessons: List<ItemAudioDetailsBean>, position: Int, type: Int, cateName: String?, cateId: String?) {
        // The list travels as JSON through QuestionConstants rather than as an extra, and position
        // indexes into that same list.
        QuestionConstants.setAudioListJson(Gson().toJson(lessons))
        ARouter.getInstance().build("/course/NetAudioPlayActivity")
                .withInt("position", position)
                .withInt("type", type)
                .withString("cate_name", cateName)
                .withString("cate_id", cateId)
                .navigation()
    }
}
