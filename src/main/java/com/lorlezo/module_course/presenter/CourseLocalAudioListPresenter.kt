/*
 * Shows downloaded audio lessons from AudioCatalogData and keeps the mapped lessons in `mLessons`,
 * which also serves as the play queue. Edit mode is only a flag toggled for the view. Deleting
 * removes rows and files on the calling thread, leaves edit mode, posts an event and reloads the
 * list.
 */
package com.lorlezo.module_course.presenter

import com.blankj.utilcode.util.FileUtils
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.module_course.contract.CourseLocalAudioListContract
import com.lorlezo.module_my.presenter.AudioCatalogData
import org.greenrobot.eventbus.EventBus

/**
 * The downloaded audio lessons of one course ("id"), or of all courses without it. A lesson plays
 * from the phone; in edit mode lessons are chosen and deleted with their files.
 */
class CourseLocalAudioListPresenter : BasePresenter<CourseLocalAudioListContract.View>(), CourseLocalAudioListContract.Presenter {

    private var isAudioEdit = false
    /**
     * `goToAudioDetails` indexes into this list, so it must match what the view shows; it is
     * rebuilt on every load and after every delete.
     */
    private var mLessons: List<ItemAudioDetailsBean> = arrayListOf()

    override fun refresh() {
        mView.isFromLocal(true)
        mView.initLocalClick()
        getLocalMp3Lis()
    }

    override fun getLocalMp3Lis() {
        // The "id" extra is passed as it is, null included.
        mLessons = AudioCatalogData.downloaded(mView.getIntent().getStringExtra("id")).map { AudioCatalogData.lesson(it) }
        mView.initOneRecyclerView()
        mView.showOneAudioData(ArrayList(mLessons))
    }

    override fun onEditClick() {
        isAudioEdit = !isAudioEdit
        mView.showEdit(isAudioEdit)
    }

    override fun goToAudioDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, audioDetails: ItemAudioDetailsBean) {
        // The course name and id come from the tapped lesson, since a list without an id can mix
        // lessons from several courses.
        AudioCatalogData.play(mLessons, mLessons.indexOfFirst { it.id == audioDetails.id }, 2,
                audioDetails.cate_name, audioDetails.cate_id)
    }

    override fun deleteLocalAudio(list: ArrayList<ItemAudioDetailsBean>) {
        // An empty selection returns at once, without leaving edit mode or posting the event.
        if (list.isEmpty()) return
        val dao = SqLiteHelper.getVideoCacheBeanDao()
        // Each row is matched by media id and audio type only, across all courses, and its file is
        // deleted right after.
        list.forEach { audio ->
            dao.queryBuilder().where(VideoCacheBeanDao.Properties.Media_id.eq(audio.id.toLong()),
                    VideoCacheBeanDao.Properties.Course_type.eq("2"))
                    .buildDelete().executeDeleteWithoutDetachingEntities()
            FileUtils.delete(AudioCatalogData.localFile(audio.id))
        }
        isAudioEdit = false
        mView.showDeleteSuccess()
        // Lets other screens that listen on EventBus refresh their lists.
        EventBus.getDefault().post("audio_local_delete_success")
        getLocalMp3Lis()
    }

    override fun checkChange(num: Int) {
        if (num > 0) {
            mView.showCheckSize("删除($num)")
        } else {
            mView.showNoCheckSize("删除")
        }
    }

    override fun refreshData() {
        getLocalMp3Lis()
    }
}
