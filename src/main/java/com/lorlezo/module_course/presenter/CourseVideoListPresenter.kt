/*
 * Loads a course's video catalog with `getCateVodList(cate_id, 1)`, keeps it in `mData`, shows the
 * header and buy state, fills in lesson progress, and picks one of three layouts by chapter depth.
 * Tapping an unlocked lesson sends the player the whole catalog level as JSON, together with the
 * tapped positions. Unlock, buy, download and live-room actions all read `mData`, so they do
 * nothing or treat the course as unbought until the load succeeds. Downloads go to
 * CourseDownHelper; live rooms go to CourseLiveActions, whose unlocking-dialog callback here does
 * nothing.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.BaseApplication
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CateVodListBean
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.module_course.contract.CourseVideoListContract
import com.lorlezo.module_course.help.CourseDownHelper
import com.lorlezo.module_my.presenter.CourseCatalogData
import com.lorlezo.module_my.presenter.CourseLiveActions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A course's video lessons ("id", "cate_name"). An unlocked lesson plays in the video player with the
 * catalog beside it; a locked one shows how the course is unlocked, or asks to buy it. A bought
 * course's lessons may be downloaded.
 */
class CourseVideoListPresenter : BasePresenter<CourseVideoListContract.View>(), CourseVideoListContract.Presenter {

    private val mModel: IMModel = AllModelSingleton.getIMModel()
    private var mData: CateVodListBean? = null
    private var mCateId = -1
    private var mCateName = ""
    /**
     * The empty second lambda means this screen shows no unlocking dialog.
     */
    private val mLive = CourseLiveActions({ mView }, { }, { mView.closeDialogInUi(it) }, { mView.dataRefresh() })

    override fun refresh() {
        val intent = mView.getIntent()
        mCateId = intent.getStringExtra("id")?.toIntOrNull() ?: -1
        mCateName = intent.getStringExtra("cate_name") ?: ""
        mView.isFromLocal(false)
        mView.initNetClick()
        // The name from the intent is shown at once, and the server's title replaces both the
        // shown title and `mCateName` once it loads.
        if (mCateName.isNotEmpty()) {
            mView.showTitle(mCateName)
        }
        getCateVodList(mCateId)
    }

    fun isBuy(): Boolean = mData?.is_buy == "1"

    @SuppressLint("CheckResult")
    override fun getCateVodList(cate_id: Int) {
        mModel.getCateVodList(cate_id, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    mData = data
                    if (!data.title.isNullOrEmpty()) {
                        mCateName = data.title
                        mView.showTitle(data.title)
                    }
                    // The other part is shown only while the course is not bought.
                    mView.showOther(data.is_buy != "1")
                    mView.showHeaderData(data.mp3_icon_title ?: "", data.mp3_icon_img ?: "", data.qq_icon_title ?: "",
                            data.qq_icon_img ?: "", data.wx_icon_title ?: "", data.wx_icon_img ?: "")
                    // Progress is filled in for lessons of every level before any list is handed
                    // to the view.
                    CourseCatalogData.fillProgress(CourseCatalogData.lessons(data))
                    val isLive = data.is_live == "1"
                    // Layout calls receive the `cate_id` argument, not `mCateId`.
                    when (CourseCatalogData.depth(data.is_chapter)) {
                        0 -> mView.showOneVideoData(data.list ?: arrayListOf(), isLive, data.play_type, cate_id.toString())
                        1 -> mView.showTwoVideoData(data.two_list ?: arrayListOf(), isLive, data.play_type, cate_id.toString())
                        else -> mView.showThreeVideoData(data.three_list ?: arrayListOf(), isLive, data.play_type, cate_id.toString())
                    }
                }, {
                    mView.showNowNetView()
                    mView.showError(WebManager.setThrowable(it))
                })
    }

    override fun goToVideoDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, videoDetails: ItemVideoDetailsBean) {
        val data = mData ?: return
        if (videoDetails.is_lock == "1") {
            val unlock = data.unlock
            when {
                // Here only the `unlock` object goes to the WeChat teacher view, and toasts follow
                // the same rules as the audio list.
                unlock?.unlock_type == "10" -> mView.showWxTeacher(unlock)
                !unlock?.unlock_type.isNullOrEmpty() -> mView.showUnlockData(unlock!!)
                else -> ToastUtils.showShort("购买课程后即可观看")
            }
            return
        }
        val gson = Gson()
        // Example: depth 2 sends `three_list` with type 2; depth 0 sends `list` with type 0.
        val type = CourseCatalogData.depth(data.is_chapter)
        val json = when (type) {
            1 -> gson.toJson(data.two_list)
            2 -> gson.toJson(data.three_list)
            else -> gson.toJson(data.list)
        }
        // The three positions let the player find the tapped lesson inside that JSON, and `is_buy`
        // is read from `mData` at tap time.
        ARouter.getInstance().build("/course/NetVideoPlayActivity")
                .withString("videoDetails", gson.toJson(videoDetails))
                .withString("json", json)
                .withInt("type", type)
                .withInt("position", position)
                .withInt("proTwoExpandPosition", proTwoExpandPosition)
                .withInt("proOneExpandPosition", proOneExpandPosition)
                .withInt("cate_id", mCateId)
                .withString("cate_name", mCateName)
                .withString("play_type", data.play_type)
                .withBoolean("is_buy", isBuy())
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
     * Runs on the calling thread. It matches by media id and video type across all courses and
     * deletes the folder without checking for other records.
     */
    override fun deleteLocalVideo(list: ArrayList<ItemVideoDetailsBean>) {
        val dao = SqLiteHelper.getVideoCacheBeanDao()
        list.forEach { lesson ->
            val mediaId = lesson.id.toLong()
            dao.queryBuilder().where(VideoCacheBeanDao.Properties.Media_id.eq(mediaId),
                    VideoCacheBeanDao.Properties.Course_type.eq("1"))
                    .buildDelete().executeDeleteWithoutDetachingEntities()
            FileUtils.delete(AppTypeUtil.getVideoDownLoadPath() + "/" + mediaId)
        }
        mView.showDeleteSuccess()
    }

    override fun goToAudio() {
        ARouter.getInstance().build("/course/CourseAudioListActivity")
                .withString("id", mCateId.toString())
                .withString("cate_name", mCateName)
                .navigation()
    }

    override fun goToShop() {
        ARouter.getInstance().build("/course/CourseBuyActivity")
                .withString("cate_id", mCateId.toString())
                .withString("service_id", mData?.service_id ?: mView.getIntent().getStringExtra("service_id"))
                .withInt("is_shop", 0)
                .navigation()
    }

    override fun showWxTeacher() {
        mData?.unlock?.let { mView.showWxTeacher(it) }
    }

    override fun goToDownVideo(list: ArrayList<VideoCacheBean>) {
        // 0 queued means every chosen lesson had already finished downloading.
        if (CourseDownHelper.down(BaseApplication.context(), list) > 0) {
            mView.showDownSuccess()
        } else {
            ToastUtils.showShort("所选视频已经下载")
        }
    }

    override fun goToLive(videoDetails: ItemVideoDetailsBean?) {
        mLive.enterRoom(videoDetails?.chat_id)
    }

    override fun addDownDataToDb(list: ArrayList<ItemVideoDetailsBean>) {
        if (!isBuy()) {
            ToastUtils.showShort("该课程还未购买，不能下载")
            return
        }
        // Locked lessons are dropped; the toast appears only when none are left.
        val beans = ArrayList(list.filter { it.is_lock != "1" }.map { CourseCatalogData.cacheBean(it, mCateId.toString(), mCateName) })
        if (beans.isEmpty()) {
            ToastUtils.showShort("请选择要下载的视频")
            return
        }
        goToDownVideo(beans)
    }

    override fun getQQGroupNum(): String? = mData?.qq_group
}
