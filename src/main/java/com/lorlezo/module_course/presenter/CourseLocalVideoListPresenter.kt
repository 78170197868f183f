/*
 * Builds the local list of a course's finished video downloads. `refresh` queries the cache table
 * for this course and the current TiKu type, maps each record to a lesson bean and fills in its
 * progress. It then groups the lessons into chapters if any record names one, or shows them flat.
 * Deleting runs on an io thread and removes only this course's rows. A lesson's folder is deleted
 * only when no other video record still uses that media id, and then `refresh` rebuilds the list.
 * Tapping a lesson opens the local player with the lesson as JSON.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.ItemVideoTwoBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.module_course.contract.CourseLocalVideoListContract
import com.lorlezo.module_my.presenter.CourseCatalogData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * The downloaded lessons of one course ("id"), in chapters when the course has them. A lesson plays
 * offline; in edit mode lessons are chosen and deleted with their files.
 */
class CourseLocalVideoListPresenter : BasePresenter<CourseLocalVideoListContract.View>(), CourseLocalVideoListContract.Presenter {

    private var isVideoEdit = false
    /**
     * "" when the intent has no id; the query then matches records whose `parent_chapter_id` is
     * "".
     */
    private var mCateId = ""

    fun isEdit(): Boolean = isVideoEdit

    override fun refresh() {
        val intent = mView.getIntent()
        mCateId = intent.getStringExtra("id") ?: ""
        val isLive = intent.getStringExtra("is_live") == "1"
        // Only records with `is_done` "1" appear, so queued or failed downloads are hidden.
        // Ordering by media id fixes the order of both lessons and chapters.
        val records = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                .where(VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId),
                        VideoCacheBeanDao.Properties.Is_done.eq("1"),
                        VideoCacheBeanDao.Properties.Ti_ku_type.eq(TiKuHelper.getTiKuType()),
                        VideoCacheBeanDao.Properties.Course_type.eq("1"))
                .orderAsc(VideoCacheBeanDao.Properties.Media_id)
                .list()
        // `lessons[i]` belongs to `records[i]`, which the chapter loop below relies on.
        val lessons = records.map { lesson(it) }
        CourseCatalogData.fillProgress(lessons)
        mView.isFromLocal(true)
        mView.initLocalClick()
        // One record with a chapter name is enough to switch to the grouped layout. Records with a
        // null `chapter_id` gather under the key "".
        if (records.any { !it.chapter_name.isNullOrEmpty() }) {
            val chapters = ArrayList<ItemVideoTwoBean>()
            records.forEachIndexed { index, record ->
                val key = record.chapter_id ?: ""
                // A chapter is created the first time its key appears, so chapters follow the
                // media-id order of their first lesson. The title comes from that first record, or
                // "其他" when its name is null.
                val chapter = chapters.firstOrNull { it.id == key } ?: ItemVideoTwoBean().also {
                    it.id = key
                    it.title = record.chapter_name ?: "其他"
                    it.list = arrayListOf()
                    it.expanded = true
                    chapters.add(it)
                }
                chapter.list.add(lessons[index])
            }
            mView.showTwoVideoData(chapters, isLive, mCateId)
        } else {
            mView.showOneVideoData(ArrayList(lessons), isLive, mCateId)
        }
    }

    /**
     * Maps the cache columns back to the bean: `parent_chapter` fills cate, `chapter` fills
     * category and `second` fills lesson.
     */
    private fun lesson(record: VideoCacheBean): ItemVideoDetailsBean {
        val lesson = ItemVideoDetailsBean()
        lesson.id = record.media_id.toString()
        lesson.title = record.media_name
        lesson.cate_id = record.parent_chapter_id
        lesson.cate_name = record.parent_chapter_name
        lesson.category_id = record.chapter_id
        lesson.category_name = record.chapter_name
        lesson.lesson_id = record.second_id
        lesson.lesson_name = record.second_title
        lesson.duration = record.media_total_time
        lesson.is_horse = record.is_horse
        lesson.horse = record.horse
        lesson.thumb = record.img_url
        return lesson
    }

    override fun onEditClick() {
        isVideoEdit = !isVideoEdit
        mView.showEdit(isVideoEdit)
    }

    override fun checkChange(num: Int) {
        if (num > 0) {
            mView.showCheckSize("删除($num)")
        } else {
            mView.showNoCheckSize("删除")
        }
    }

    @SuppressLint("CheckResult")
    override fun deleteLocalVideo(list: ArrayList<ItemVideoDetailsBean>) {
        // An empty selection returns before the wait dialog is shown.
        if (list.isEmpty()) return
        mView.showWaitDialog("正在删除...")
        Observable.fromCallable {
            val dao = SqLiteHelper.getVideoCacheBeanDao()
            list.forEach { lesson ->
                val mediaId = lesson.id.toLong()
                dao.queryBuilder().where(VideoCacheBeanDao.Properties.Media_id.eq(mediaId),
                        VideoCacheBeanDao.Properties.Parent_chapter_id.eq(mCateId),
                        VideoCacheBeanDao.Properties.Course_type.eq("1"))
                        .buildDelete().executeDeleteWithoutDetachingEntities()
                // Downloads are stored under the media id alone, so one folder may serve records
                // of other courses. It is deleted only once no video record with that media id is
                // left.
                if (dao.queryBuilder().where(VideoCacheBeanDao.Properties.Media_id.eq(mediaId),
                                VideoCacheBeanDao.Properties.Course_type.eq("1")).count() <= 0) {
                    FileUtils.delete(AppTypeUtil.getVideoDownLoadPath() + "/" + mediaId)
                }
            }
            // The count is returned only to complete the callable; the success handler does not
            // read it.
            list.size
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isVideoEdit = false
                    mView.hideDialog()
                    mView.showDeleteSuccess()
                    EventBus.getDefault().post("video_local_delete_success")
                    // `refresh` reads the intent again and rebuilds the whole list.
                    refresh()
                }, {
                    // On failure, edit mode stays on and the list is not reloaded; rows deleted
                    // before the error stay deleted.
                    mView.hideDialog()
                    mView.showError("删除失败")
                })
    }

    override fun goToVideoDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, videoDetails: ItemVideoDetailsBean) {
        ARouter.getInstance().build("/course/LocalVideoPlayActivity")
                .withString("videoDetails", Gson().toJson(videoDetails))
                .withString("cate_id", mCateId)
                .navigation()
    }
}
