/*
 * Loads a course's audio catalog from IMModel, keeps it in `mData` and shows it with one of three
 * list layouts chosen by chapter depth. The local mode instead lists downloaded lessons from
 * AudioCatalogData. Playing, unlocking, downloading and the group lookup all read `mData`. Until a
 * load succeeds, taps are ignored and the course counts as not bought. Downloads are handed to
 * CourseDownHelper, whose returned count decides the message shown.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.BaseApplication
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CateMp3ListBean
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.module_course.contract.CourseAudioListContract
import com.lorlezo.module_course.help.CourseDownHelper
import com.lorlezo.module_my.presenter.AudioCatalogData
import com.lorlezo.module_my.presenter.CourseCatalogData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A course's audio lessons ("id", "cate_name"). An unlocked lesson plays in the audio player with the
 * course's other unlocked lessons as its list; a locked one shows how the course is unlocked. A bought
 * course's lessons may be downloaded.
 */
class CourseAudioListPresenter : BasePresenter<CourseAudioListContract.View>(), CourseAudioListContract.Presenter {

    private val mModel: IMModel = AllModelSingleton.getIMModel()
    private var mData: CateMp3ListBean? = null
    /**
     * Stays -1 when the intent has no numeric id, and -1 is still sent to the server.
     */
    private var mCateId = -1
    private var mCateName = ""

    override fun refresh() {
        val intent = mView.getIntent()
        // Example: "12" gives 12, while "abc" or a missing extra gives -1.
        mCateId = intent.getStringExtra("id")?.toIntOrNull() ?: -1
        mCateName = intent.getStringExtra("cate_name") ?: ""
        mView.isFromLocal(false)
        mView.initNetClick()
        getCateMp3Lis(mCateId)
    }

    fun isBuy(): Boolean = mData?.is_buy == "1"

    @SuppressLint("CheckResult")
    override fun getCateMp3Lis(cate_id: Int) {
        mModel.getCateMp3List(cate_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    mData = data
                    // The server's title is preferred; the name from the intent is used only when
                    // the server's title is null or empty.
                    mView.showTitle(if (data.title.isNullOrEmpty()) mCateName else data.title)
                    // Depth 0, 1 and anything else each read a different list field. A null list
                    // shows as empty rather than failing.
                    when (CourseCatalogData.depth(data.is_chapter)) {
                        0 -> {
                            mView.initOneRecyclerView()
                            mView.showOneAudioData(data.list ?: arrayListOf())
                        }
                        1 -> {
                            mView.initTwoRecyclerView()
                            mView.showTwoAudioData(data.two_list ?: arrayListOf())
                        }
                        else -> {
                            mView.initThreeRecyclerView()
                            mView.showThreeAudioData(data.three_list ?: arrayListOf())
                        }
                    }
                }, {
                    mView.showNowNetView()
                    mView.showError(WebManager.setThrowable(it))
                })
    }

    override fun getLocalMp3Lis() {
        mView.isFromLocal(true)
        mView.initLocalClick()
        mView.initOneRecyclerView()
        // Downloaded records are looked up by the course id as a string, which is "-1" when the
        // intent had none.
        mView.showOneAudioData(ArrayList(AudioCatalogData.downloaded(mCateId.toString()).map { AudioCatalogData.lesson(it) }))
    }

    override fun goToAudioDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, audioDetails: ItemAudioDetailsBean) {
        // Taps that come before the catalog has loaded do nothing.
        val data = mData ?: return
        if (audioDetails.is_lock == "1") {
            val unlock = data.unlock
            when {
                // `unlock_type` "10" opens the WeChat teacher with the whole catalog. Any other
                // non-empty type shows its unlock data. A null `unlock` or an empty type only
                // shows a toast.
                unlock?.unlock_type == "10" -> mView.showWxTeacher(data)
                !unlock?.unlock_type.isNullOrEmpty() -> mView.showUnlockData(unlock!!)
                else -> ToastUtils.showShort("购买课程后即可收听")
            }
            return
        }
        // The play queue holds the unlocked lessons from every level of the catalog. The start
        // index is found by id in that filtered list, not taken from the tapped adapter position.
        val playable = AudioCatalogData.lessons(data).filter { it.is_lock != "1" }
        AudioCatalogData.play(playable, playable.indexOfFirst { it.id == audioDetails.id }, 1, mCateName, mCateId.toString())
    }

    override fun goToVideo() {
        ARouter.getInstance().build("/course/CourseVideoListActivity")
                .withString("id", mCateId.toString())
                .withString("cate_name", mCateName)
                .navigation()
    }

    override fun checkChange(num: Int) {
        if (num > 0) {
            mView.showCheckSize("下载($num)")
        } else {
            mView.showNoCheckSize("下载")
        }
    }

    /**
     * Rows are removed by media id and audio type alone, so a matching record under another course
     * goes too. The file is removed afterwards on the calling thread.
     */
    override fun deleteLocalAudio(list: java.util.ArrayList<ItemAudioDetailsBean>) {
        val dao = SqLiteHelper.getVideoCacheBeanDao()
        list.forEach { audio ->
            dao.queryBuilder().where(VideoCacheBeanDao.Properties.Media_id.eq(audio.id.toLong()),
                    VideoCacheBeanDao.Properties.Course_type.eq("2"))
                    .buildDelete().executeDeleteWithoutDetachingEntities()
            FileUtils.delete(AudioCatalogData.localFile(audio.id))
        }
        mView.showDeleteSuccess()
    }

    override fun getQQGroupNum(): String? = mData?.qq_group

    override fun showWxTeacher() {
        mData?.let { mView.showWxTeacher(it) }
    }

    override fun refreshData() {
        refresh()
    }

    override fun addDownDataToDb(list: ArrayList<ItemAudioDetailsBean>) {
        if (!isBuy()) {
            ToastUtils.showShort("该课程还未购买，不能下载")
            return
        }
        // Locked lessons are dropped without notice; a toast appears only when nothing is left.
        val beans = ArrayList(list.filter { it.is_lock != "1" }.map { AudioCatalogData.cacheBean(it, mCateId.toString(), mCateName) })
        if (beans.isEmpty()) {
            ToastUtils.showShort("请选择要下载的音频")
            return
        }
        goToDownAudio(beans)
    }

    override fun goToDownAudio(list: ArrayList<VideoCacheBean>) {
        // `down` returns how many lessons it newly queued. 0 means every chosen lesson was already
        // finished.
        if (CourseDownHelper.down(BaseApplication.context(), list) > 0) {
            mView.showDownSuccess()
        } else {
            ToastUtils.showShort("所选音频已经下载")
        }
    }
}
