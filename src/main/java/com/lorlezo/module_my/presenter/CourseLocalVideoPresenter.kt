/*
 * Lists finished course downloads one entry per parent chapter, reconciles them with the remote
 * class list when online, and deletes chosen chapters along with their media files.
 * getGratisClassList, which refresh also calls, takes the remote path when the network is
 * connected and the local path otherwise. Both paths end in a setLocalVideo or setNoNetLayout call
 * on the view. Remote reconciliation and deletion do their database and file work on the io
 * scheduler and report back on the main thread. mGratisClass carries the latest non-empty remote
 * list into the background reconciliation.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.module_my.contract.CourseLocalVideoContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * The Disposables returned by subscribe are not kept, and this annotation keeps lint from flagging
 * that.
 */
@SuppressLint("CheckResult")
class CourseLocalVideoPresenter : BasePresenter<CourseLocalVideoContract.View>(), CourseLocalVideoContract.Presenter {
    /**
     * The path is chosen once per call from NetworkUtils.isConnected. A connected device whose
     * request then fails ends in the remote error handler, which shows an empty list and does not
     * fall back to local records.
     */
    override fun getGratisClassList(){
        if (NetworkUtils.isConnected()) {
            getDataFromRemote()
            LogUtils.d("刷新数据----->course   remote ")
        } else {
            getDataFromLocal()
            LogUtils.d("刷新数据----->course   local")
        }
    }

    override fun refresh() {
        getGratisClassList()
    }

    /**
     * Flipped only by onEditClick; it starts false, so the first click turns edit mode on.
     */
    var isVideoEdit = false
    var mModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * Replaced by each non-empty remote response and read on the io thread during reconciliation;
     * an empty response leaves the previous list in place.
     */
    var mGratisClass = arrayListOf<ItemGratisClassBean>()

    /**
     * Offline path: there is no remote list to compare against, so every finished record is marked
     * is_expried "0" and shown, one per parent chapter.
     */
    private fun getDataFromLocal(){
        // Only finished downloads (Is_done "1") of the current TiKuHelper type are read; every
        // query in this class uses the same filter.
        val videoBean = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                .where(VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Ti_ku_type.eq(TiKuHelper.getTiKuType()))
                .list()
        arrayListOf<VideoCacheBean>()
        // With no finished downloads, the view gets the no-network layout with an empty list
        // instead of setLocalVideo.
        if (videoBean == null || videoBean.isEmpty()) {
            mView.setNoNetLayout(arrayListOf())
        } else {
            var localChapter = arrayListOf<VideoCacheBean>()
            val hashSet = hashSetOf<String>()
            videoBean.forEach {
                // This is set on every record, including those dropped below as duplicate
                // chapters.
                it.is_expried = "0"
                // Keeps the first record seen for each parent_chapter_id, so records a1, a2 of
                // chapter A and b1 of chapter B give [a1, b1]. The any scan makes this quadratic
                // in the record count.
                if (!localChapter.any { bean -> bean.parent_chapter_id == it.parent_chapter_id }) {
                    hashSet.add(it.parent_chapter_id)
                    localChapter.add(it)
                }
            }
            LogUtils.d("downloading video info---------->$localChapter  , size--->${localChapter.size}")
            mView.setLocalVideo(localChapter)
        }
    }

    private fun getDataFromRemote() {
        mModel.getGratisClassList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ gratisClassList ->
                    if (gratisClassList.size > 0) {
                        mGratisClass = gratisClassList
                        // Reconciliation runs in a second Observable on the io scheduler because
                        // it reads and deletes rows and files, while this callback runs on the
                        // main thread.
                        Observable.create<ArrayList<VideoCacheBean>> { emitter ->
                            val videoBean = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                    .where(VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Ti_ku_type.eq(TiKuHelper.getTiKuType()))
                                    .list()
                            var localChapter = arrayListOf<VideoCacheBean>()
                            var hashSet = hashSetOf<String>()
                            val unLiveChapter = arrayListOf<String>()
                            val deleteChapter = arrayListOf<VideoCacheBean>()
                            val remoteChapter = arrayListOf<String>()
                            // unLiveChapter gets the ids whose is_expire is "0", and remoteChapter
                            // gets every id. A null id throws here, which reaches the error
                            // callback below and shows an empty list.
                            mGratisClass.forEach {
                                if (it.is_expire == "0") {
                                    unLiveChapter.add(it.id!!)
                                }
                                remoteChapter.add(it.id!!)
                            }
                            // Example: remote A (is_expire "0") and B (is_expire "1"), local a1
                            // and a2 in A, b1 in B, c1 in C. a1 is kept with is_live set to A's
                            // type, and a2 is skipped as a duplicate chapter. b1 and c1 go to
                            // deleteChapter. is_expried ends "0" for a1, a2 and b1 and "1" for c1,
                            // so the view gets [a1].
                            videoBean.forEach {
                                if (unLiveChapter.contains(it.parent_chapter_id)) {
                                    if (!hashSet.contains(it.parent_chapter_id)) {
                                        hashSet.add(it.parent_chapter_id)
                                        mGratisClass.forEach { bean ->
                                            if (bean.id == it.parent_chapter_id) {
                                                it.is_live = bean.type
                                            }
                                        }
                                        localChapter.add(it)
                                    }
                                } else {
                                    deleteChapter.add(it)
                                }
                                if (remoteChapter.contains(it.parent_chapter_id)) {
                                    it.is_expried = "0"
                                } else {
                                    it.is_expried = "1"
                                }
                            }
                            // The list is emitted before the deletions below, so the view updates
                            // without waiting for file removal; onComplete is never called.
                            emitter.onNext(localChapter)
                            // Drop records of chapters that are no longer available; the files go once no other record uses the media
                            deleteChapter.forEach {
                                SqLiteHelper.getVideoCacheBeanDao().delete(it)
                                // The count runs after this record's row is gone, so a file still
                                // used by another finished record with the same media id, type and
                                // course type is kept.
                                if (SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                                .where(VideoCacheBeanDao.Properties.Media_id.eq(it.media_id.toLong()), VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Ti_ku_type.eq(TiKuHelper.getTiKuType()), VideoCacheBeanDao.Properties.Course_type.eq(it.course_type))
                                                .count() <= 0) {
                                    // Files with course_type "2" live under the audio download
                                    // path and all others under the video path; the file name is
                                    // the media id.
                                    if (it.course_type == "2") {
                                        FileUtils.delete(AppTypeUtil.audioDownLoadPath + "/" + it.media_id)
                                    } else {
                                        FileUtils.delete(AppTypeUtil.videoDownLoadPath + "/" + it.media_id)
                                    }
                                }
                            }
                        }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ localList ->
                                    mView.setLocalVideo(localList)
                                }, {
                                    // Any failure during reconciliation shows an empty list.
                                    mView.setLocalVideo(arrayListOf())
                                })
                    } else {
                        // An empty remote list leaves mGratisClass unchanged and skips all
                        // deletion; local records are shown one per chapter.
                        val videoBean = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                .where(VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Ti_ku_type.eq(TiKuHelper.getTiKuType()))
                                .list()
                        var localChapter = arrayListOf<VideoCacheBean>()
                        if (videoBean == null || videoBean.isEmpty()) {
                            mView.setNoNetLayout(arrayListOf())
                        } else {
                            var localChapter = arrayListOf<VideoCacheBean>()
                            val hashSet = hashSetOf<String>()
                            videoBean.forEach {
                                if (!localChapter.any { bean -> bean.parent_chapter_id == it.parent_chapter_id }) {
                                    hashSet.add(it.parent_chapter_id)
                                    localChapter.add(it)
                                }
                            }
                            LogUtils.d("downloading video info---------->$localChapter  , size--->${localChapter.size}")
                            // On this path only the kept records get is_expried "1", unlike the
                            // offline path, which marks every record "0".
                            if (!localChapter.isEmpty()) {
                                for (mVideoCacheBean in localChapter) {
                                    mVideoCacheBean.is_expried = "1"
                                }
                            }
                            mView.setLocalVideo(localChapter)
                        }
                    }
                }, { throwable ->
                    LogUtils.d("-------下载的视频---------->$throwable")
                    // A failed remote request shows an empty list, with no fallback to local
                    // records.
                    mView.setLocalVideo(arrayListOf())
                })
    }

    /**
     * Flips the edit flag and hands the new state to the view.
     */
    override fun onEditClick() {
        isVideoEdit = !isVideoEdit
        mView.showEdit(isVideoEdit)
    }

    /**
     * Each entry stands for a whole chapter: every finished record of its parent chapter is
     * removed, and then any media file left unused. An empty list returns before the wait dialog
     * is shown.
     */
    override fun deleteCheckedList(list: ArrayList<VideoCacheBean>) {
        if (list.size <= 0) {
            return
        }
        mView.showWaitDialog("正在删除...")
        Observable.just(list)
                .map(Function<ArrayList<VideoCacheBean>, Unit> {
                    val delete = arrayListOf<VideoCacheBean>()
                    // Expands each selected entry into all finished records of its parent chapter
                    // for the current type, so one representative per chapter is enough.
                    list.forEach { groupVideo ->
                        delete.addAll(SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                .where(VideoCacheBeanDao.Properties.Parent_chapter_id.eq(groupVideo.parent_chapter_id), VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Ti_ku_type.eq(TiKuHelper.getTiKuType()))
                                .list())
                    }
                    // Rows go through a bulk SQL delete matching chapter, media id and course
                    // type; executeDeleteWithoutDetachingEntities leaves cached entity instances
                    // in the DAO session.
                    delete.forEach { it ->
                        SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                .where(VideoCacheBeanDao.Properties.Parent_chapter_id.eq(it.parent_chapter_id), VideoCacheBeanDao.Properties.Media_id.eq(it.media_id.toLong()), VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Ti_ku_type.eq(TiKuHelper.getTiKuType()), VideoCacheBeanDao.Properties.Course_type.eq(it.course_type))
                                .buildDelete().executeDeleteWithoutDetachingEntities()
                        // The file goes only when no finished record with this media id and course
                        // type remains, the same rule as in reconciliation.
                        if (SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                                        .where(VideoCacheBeanDao.Properties.Media_id.eq(it.media_id.toLong()), VideoCacheBeanDao.Properties.Is_done.eq("1"), VideoCacheBeanDao.Properties.Ti_ku_type.eq(TiKuHelper.getTiKuType()), VideoCacheBeanDao.Properties.Course_type.eq(it.course_type))
                                        .count() <= 0) {
                            if (it.course_type == "2") {
                                FileUtils.delete(AppTypeUtil.audioDownLoadPath + "/" + it.media_id)
                            } else {
                                FileUtils.delete(AppTypeUtil.videoDownLoadPath + "/" + it.media_id)
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Posted as a plain string on the default EventBus only after every row and
                    // file step has run; the dialog is then hidden and success shown.
                    EventBus.getDefault().post("video_local_delete_success")
                    mView.hideDialog()
                    mView.showDeleteSuccess()
                }
    }

}
