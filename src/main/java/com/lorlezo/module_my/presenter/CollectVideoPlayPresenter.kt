/*
 * Drives playback of a collected video. refresh reads the JSON "videoDetails" extra from the
 * view's intent and passes it to changePlayVideo. changePlayVideo stores the item as the current
 * video, saves a play-history record, rewrites the global PlayParameter flags for ads, marquee and
 * picture overlays, and sets the collect and download icons. It then either plays a finished local
 * download or fetches STS credentials and hands them to the view. The collect toggle, progress
 * saving, seeking, recording and notes all read videoDetails, so refresh or changePlayVideo must
 * run before any of them.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.source.VidSts
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.bean.BaseDto
import com.lorlezo.lib_common.utils.DesUtil
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.course.CoursePlayHistoryBean
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.VidStsBean
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.CollectVideoPlayContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CollectVideoPlayPresenter : BasePresenter<CollectVideoPlayContract.View>(), CollectVideoPlayContract.Presenter {

    /**
     * Replaced with a new instance after each successful credential fetch.
     */
    private lateinit var mVidSts: VidSts

    var mModel: IMModel = AllModelSingleton.getIMModel()
    private lateinit var videoDetails: ItemCollectVideo
    override fun refresh() {
        mIntent = mView.getIntent()
        var gson = Gson()
        videoDetails = gson.fromJson(
                mIntent.getStringExtra("videoDetails"), object : TypeToken<ItemCollectVideo>() {}.type
        )
        changePlayVideo(videoDetails)
    }
    lateinit var mIntent: Intent

    override fun changePlayVideo(itemVideo: ItemCollectVideo) {
        mView.playNextPro()
        videoDetails = itemVideo
        // Saved under the "videoPlayHistory" key; the !! on id, cate_id, category_id and lesson_id
        // throw if any of them is null.
        SharedPreferencesUtil.getInstance().putValue("videoPlayHistory", Gson().toJson(CoursePlayHistoryBean(
                itemVideo.id!!, itemVideo.cate_id!!, itemVideo.category_id!!, itemVideo.lesson_id!!
        )))
        // PlayParameter holds shared static state, so each flag is rewritten for every item and
        // settings from the previous video do not carry over.
        PlayParameter.IS_FROM_LOCAL = false
        if (itemVideo.is_ad == "1") {
            PlayParameter.IS_VIDEO = true
            // The ad URL arrives encoded and is decoded before it is stored.
            PlayParameter.ADV_VIDEO_URL = DesUtil.decode("o0o0oo00o0o0oo00", itemVideo.ad_web_url)
        } else {
            PlayParameter.IS_VIDEO = false
        }
        if (itemVideo.is_horse == "0") {
            PlayParameter.IS_MARQUEE = false
            mView.setMarqueeText("")
        } else {
            PlayParameter.IS_MARQUEE = true
            // The marquee shows the horse text followed by a space and the current user id.
            mView.setMarqueeText(itemVideo.horse + " " + UserUtils.getUserID())
        }
        if (itemVideo.new_ad_img_url.isNullOrEmpty()) {
            PlayParameter.IS_PICTRUE = false
        } else {
            PlayParameter.IS_PICTRUE = true
            PlayParameter.ADV_PICTURE_URL = itemVideo.new_ad_img_url
        }
        if (itemVideo.new_ad_url.isNullOrEmpty()) {
            PlayParameter.ADV_URL = ""
            // The type "-1" goes with an empty ad URL when the item has no ad link.
            PlayParameter.ADV_TYPE = "-1"
        } else {
            PlayParameter.ADV_TYPE = itemVideo.new_ad_type
            PlayParameter.ADV_URL = itemVideo.new_ad_url
        }
        if (itemVideo.is_coll == "0") {
            mView.setCollectStateNo()
        } else {
            mView.setCollectStateYes()
        }
        mView.showVideoTitle(itemVideo.title!!)
        // Matches on chapter, media id, question-bank type and course type "1"; greenDAO's
        // unique() returns null when no row matches and throws if several rows match.
        val videoCacheBean = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
                .where(
                        VideoCacheBeanDao.Properties.Parent_chapter_id.eq(videoDetails.cate_id), VideoCacheBeanDao.Properties.Media_id.eq(videoDetails.id!!.toLong()),
                        VideoCacheBeanDao.Properties.Ti_ku_type.eq(TiKuHelper.getTiKuType()),
                        VideoCacheBeanDao.Properties.Course_type.eq("1")
                ).unique()
        if (videoCacheBean != null) {
            mView.downStateYes()
            // Local playback needs both is_done "1" and an existing videoDownLoadPath/media_id
            // directory; a record without its files falls back to streaming.
            if (videoCacheBean.is_done == "1" && FileUtils.isDir(AppTypeUtil.videoDownLoadPath + "/" + videoCacheBean.media_id)) {
                //本地视频播放
                PlayParameter.IS_VIDEO = false
                M3u8Server.finish()
                mView.playLocalVideo(videoDetails.id!!)
            } else {
                getVidSts(itemVideo.aliyun_id!!)
            }
        } else {
            mView.downStateNo()
            getVidSts(itemVideo.aliyun_id!!)
        }
        //记录更改播放次数
        addVideoPlayNum(videoDetails)
    }

    @SuppressLint("CheckResult")
    override fun getVidSts(videoId: String) {
        // Credentials are requested for every streamed play; on failure only a toast is shown and
        // the view is not told.
        mModel.getVidSts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean: VidStsBean ->
                    mVidSts = VidSts()
                    mVidSts.vid = videoId
                    mVidSts.accessKeyId = bean.credentials.accessKeyId
                    mVidSts.securityToken = bean.credentials.securityToken
                    mVidSts.accessKeySecret = bean.credentials.accessKeySecret
                    mView.playVideoByVidSts(mVidSts)
                }, { e: Throwable? -> ToastUtils.showShort("视频加载失败，请检查网络后重试") })
    }

    @SuppressLint("CheckResult")
    override fun doCollect() {
        mView.showWaitDialog("")
        // The same request is sent for both collecting and uncollecting; is_coll and the icon flip
        // only on success, so a failed call leaves them unchanged.
        mModel.cancelCollectVideo(videoDetails.id!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseDto? ->
                    mView.hideDialog()
                    if (videoDetails.is_coll == "0") {
                        videoDetails.is_coll = "1"
                        mView.setCollectStateYes()
                    } else {
                        videoDetails.is_coll = "0"
                        mView.setCollectStateNo()
                    }
                }, { e: Throwable? -> mView.hideDialog() })
    }

    override fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int) {
        // Non-positive values are skipped, which also prevents division by zero.
        if (currentPosition > 0 && totalPosition > 0) {
            // Integer percent, rounded down: 45000 of 180000 gives 25.
            videoDetails.speedOfProgress  = currentPosition * 100 / totalPosition
            val videoSpeedOfProgress = VideoSpeedOfProgressBean()
            videoSpeedOfProgress.media_id = videoDetails.id!!.toLong()
            videoSpeedOfProgress.progress = videoDetails.speedOfProgress!!
            videoSpeedOfProgress.cate_id = videoDetails.cate_id!!.toInt()
            // One row per video, replaced on each save; seekToHistoryPosition loads it back by the
            // same media id.
            SqLiteHelper.getVideoSpeedOfProgressDao().insertOrReplaceInTx(videoSpeedOfProgress)
        }
    }

    override fun seekToHistoryPosition(duration: Int) {
        val videoSpeedOfProgressBean = SqLiteHelper.getVideoSpeedOfProgressDao().load(videoDetails.id!!.toLong())
        // Nothing is done when there is no saved record, when progress is 0, or when progress is
        // 100, so a finished video starts from the beginning.
        if (videoSpeedOfProgressBean != null && duration > 0 && videoSpeedOfProgressBean.progress > 0 && videoSpeedOfProgressBean.progress != 100) {
            // Converts the percentage back into the duration's units: 25 with a duration of 180000
            // gives 45000.
            val progress = videoSpeedOfProgressBean.progress * duration / 100
            mView.seekToPosition(progress)
        }
    }

    override fun getNowMediaId(): String {
        return videoDetails.id.toString()
    }

    @SuppressLint("CheckResult")
    override fun addRecord() {
        // cate_id is sent only when big_class is "1", otherwise "0"; on success the
        // "update_video_history" event is posted, and errors are ignored.
        mModel.sendRecord(UserUtils.getUserID(), videoDetails.id!!, "1", "vod", if (videoDetails.big_class == "1") videoDetails.cate_id else "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseDto? ->
                    EventBus.getDefault().post("update_video_history")
                }, { e: Throwable? -> })
    }

    @SuppressLint("CheckResult")
    override fun addVideoPlayNum(itemVideo: ItemCollectVideo) {
        mModel.addPlayVideoNum(itemVideo.id!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto: BaseDto? -> }, { e: Throwable? -> })
    }

    override fun goToNotes() {
        // Does nothing when id is empty; the notes screen gets the media id as questionId with
        // type "102".
        if (!TextUtils.isEmpty(videoDetails.id)) {
            ARouter.getInstance().build("/module_tiku/TiKuWriteNotesActivity")
                    .withString("questionId", videoDetails.id)
                    .withString("type", "102")
                    .navigation()
        }
    }

}
