/*
 * Drives a video playback screen. refresh reads the category, the shop flag and a JSON video
 * record from the view's Intent, then hands the record to changePlayVideo. changePlayVideo sets
 * the shared PlayParameter flags, updates the view, and chooses between a downloaded copy and
 * online playback through STS credentials. videoDetails holds the current video and most methods
 * read it, so refresh or changePlayVideo must run first or the lateinit access throws. Network
 * calls run on an IO thread and deliver results on the main thread, and watch progress is kept as
 * a percentage in a local table keyed by media id.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.source.VidSts
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.DesUtil
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.Event.VideoCollectEvent
import com.lorlezo.lib_model.bean.course.CoursePlayHistoryBean
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.NetVideoPlayContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class NetVideoPlayPresenter : BasePresenter<NetVideoPlayContract.View>(), NetVideoPlayContract.Presenter {

    lateinit var mIntent: Intent
    /**
     * Rebuilt on every successful credential response in getVidSts.
     */
    private lateinit var mVidSts: VidSts//存储播放相关信息，直接播放
    private lateinit var videoDetails: ItemVideoDetailsBean
    var isShop = false
    var mModel: IMModel = AllModelSingleton.getIMModel()
    /**
     * Stays -1 when the Intent lacks the extra; used in the download lookup, in stored progress
     * rows and as the record typeid.
     */
    var cate_id = -1
    var cate_name = ""

    override fun refresh() {
        mIntent = mView.getIntent()
        cate_id = mIntent.getIntExtra("cate_id",-1)
        cate_name = mIntent.getStringExtra("cate_name")
        isShop = mIntent.getBooleanExtra("is_shop",false)
        // The anonymous TypeToken subclass captures the generic type so Gson can build an
        // ItemVideoDetailsBean from the string extra.
        videoDetails = Gson().fromJson(mIntent.getStringExtra("videoDetails"), object : TypeToken<ItemVideoDetailsBean>(){

        }.type)
        changePlayVideo(videoDetails)
    }

    override fun changePlayVideo(itemVideo: ItemVideoDetailsBean) {
        // Notifies the view first, then records the selected video's identifiers as JSON under
        // "videoPlayHistory" so the last played item persists.
        mView.playNextPro()
        videoDetails = itemVideo
        SharedPreferencesUtil.getInstance().putValue("videoPlayHistory",
            Gson().toJson(CoursePlayHistoryBean(videoDetails.id, videoDetails.cate_id,videoDetails.category_id,videoDetails.lesson_id)))
        // PlayParameter fields are global statics, so every branch below overwrites each flag;
        // otherwise values from the previous video would carry over.
        PlayParameter.IS_FROM_LOCAL = false
        if (itemVideo.is_ad == "1") {
            //广告
            PlayParameter.IS_VIDEO = true
            // The ad video address is passed through DesUtil.decode before it is stored for the
            // player.
            PlayParameter.ADV_VIDEO_URL = DesUtil.decode("DES_KEY_PLACEHOLDER",videoDetails.ad_web_url)
        } else {
            //课程
            PlayParameter.IS_VIDEO = false
        }
        if (itemVideo.is_horse == "0"){
            //走马灯
            PlayParameter.IS_MARQUEE = false
            mView.setMarqueeText("")
        }else{
            //走马灯
            PlayParameter.IS_MARQUEE = true
            // Marquee text is the horse field, a space, then the current user ID.
            mView.setMarqueeText("${videoDetails.horse} ${UserUtils.getUserID()}")
        }
        if (videoDetails.new_ad_img_url.isNullOrEmpty()){
            PlayParameter.IS_PICTRUE = false
        }else{
            PlayParameter.IS_PICTRUE = true
            PlayParameter.ADV_PICTURE_URL = videoDetails.new_ad_img_url
        }
        if (videoDetails.and_ad_url.isNullOrEmpty()){
            // With no ad link, the type is set to "-1" and the URL is cleared rather than keeping
            // the previous video's values.
            PlayParameter.ADV_TYPE = "-1"
            PlayParameter.ADV_URL = ""
        }else{
            PlayParameter.ADV_TYPE = videoDetails.new_ad_type
            PlayParameter.ADV_URL = videoDetails.and_ad_url
        }
        if (videoDetails.is_coll == "0"){
            mView.setCollectStateNo()
        }else {
            mView.setCollectStateYes()
        }
        mView.showVideoTitle(videoDetails.title)
        val isCet = itemVideo.is_lecture == "1"
        val queryBuilder = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
        // A downloaded copy must match all four conditions: parent chapter equal to cate_id as
        // text, this media id, the current TiKu type, and course type "1".
        val where = queryBuilder.where(
            VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id.toString()),
            VideoCacheBeanDao.Properties.Media_id.eq(videoDetails.id.toLong()),
            VideoCacheBeanDao.Properties.Ti_ku_type.eq(TiKuHelper.getTiKuType()),
            VideoCacheBeanDao.Properties.Course_type.eq("1")
        ).list()
        if (where != null && where.size>0){
            mView.downStateYes()
            // Local playback needs the first match to be marked done and a directory named after
            // its media id under the download path; in every other case it falls back to online
            // playback.
            if (where[0].is_done == "1") {
                val bookPath = AppTypeUtil.getVideoDownLoadPath()
                val isDir = FileUtils.isDir(bookPath + "/" + where[0].media_id)
                if (isDir) {
                    // Forces IS_VIDEO off for local playback, overriding the ad choice made above,
                    // and finishes M3u8Server before the view plays the file.
                    PlayParameter.IS_VIDEO = false
                    M3u8Server.finish()
                    mView.playLocalVideo(itemVideo.id)
                }else{
                    getVidSts(itemVideo.aliyun_id)
                }
            } else {
                getVidSts(itemVideo.aliyun_id)
            }
        }else{
            mView.downStateNo()
            getVidSts(itemVideo.aliyun_id)
        }
        // The play count is reported on every switch, whichever playback path was taken.
        addVideoPlayNum(videoDetails)
    }


    /**
     * Fetches temporary credentials and wraps them with the given vid; the error callback is
     * empty, so on failure the view receives no play call.
     */
    @SuppressLint("CheckResult")
    override fun getVidSts(videoId: String) {
        mModel.getVidSts()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mVidSts = VidSts()
                mVidSts.vid = videoId
                mVidSts.accessKeyId = it.credentials.accessKeyId
                mVidSts.securityToken = it.credentials.securityToken
                mVidSts.accessKeySecret = it.credentials.accessKeySecret
                mView.playVideoByVidSts(mVidSts)
            }, {
            })
    }

    /**
     * On success the local is_coll flag flips between "0" and "1", the view updates, and a
     * VideoCollectEvent with the new state is posted; the dialog is hidden on both outcomes.
     */
    @SuppressLint("CheckResult")
    override fun doCollect() {
        mView.showWaitDialog("")
        mModel.cancelCollectVideo(videoDetails.id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                if (videoDetails.is_coll == "0") {
                    videoDetails.is_coll = "1"
                    mView.setCollectStateYes()
                    EventBus.getDefault().post(VideoCollectEvent(videoDetails.id, true))
                } else {
                    videoDetails.is_coll = "0"
                    mView.setCollectStateNo()
                    EventBus.getDefault().post(VideoCollectEvent(videoDetails.id, false))
                }
            }, {
                mView.hideDialog()
            })
    }

    override fun goToNotes() {
        // Opens the notes screen with type "102" only when the current video has a non-empty id.
        if (!TextUtils.isEmpty(videoDetails.id)) {
            ARouter.getInstance().build("/module_tiku/TiKuWriteNotesActivity")
                .withString("questionId",videoDetails.id)
                .withString("type", "102")
                .navigation()
        }
    }

    /**
     * 添加观看进度到数据库
     */
    override fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int) {
        // Both values must be positive, which avoids division by zero; the result is an integer
        // percent, for example 45 of 180 gives 45*100/180 = 25.
        if (currentPosition>0 && totalPosition>0){
            videoDetails.speedOfProgress = currentPosition*100/totalPosition
            val videoSpeedOfProgressBean = VideoSpeedOfProgressBean()
            videoSpeedOfProgressBean.media_id = videoDetails.id.toLong()
            videoSpeedOfProgressBean.progress = videoDetails.speedOfProgress
            videoSpeedOfProgressBean.cate_id = cate_id
            // Insert-or-replace keeps one row per video, the row that seekToHistoryPosition later
            // loads by media id.
            SqLiteHelper.getVideoSpeedOfProgressDao().insertOrReplaceInTx(videoSpeedOfProgressBean)
        }
    }

    override fun seekToHistoryPosition(duration: Int) {
        val queryBuilder = SqLiteHelper.getVideoSpeedOfProgressDao()
        val load = queryBuilder.load(videoDetails.id.toLong())
        // Seeks only for a partly watched video; progress 0 or 100 leaves playback at the start,
        // while progress 25 with duration 180000 seeks to 45000.
        if (load != null && duration>0 && load.progress>0 && load.progress!=100){
            mView.seekToPosition(load.progress*duration/100)
        }
    }

    /**
     * 重新播放 更新数据库
     */
    override fun rePlay() {
        // Returns quietly when no row exists; resetting to 0 makes the next seekToHistoryPosition
        // skip seeking.
        val load = SqLiteHelper.getVideoSpeedOfProgressDao().load(videoDetails.id.toLong()) ?: return
        load.progress = 0
        SqLiteHelper.getVideoSpeedOfProgressDao().update(load)
    }

    /**
     * 获得目前播放的VideoId
     */
    override fun getNowMediaId(): String = videoDetails.id

    /**
     * 添加观影记录
     */
    @SuppressLint("CheckResult")
    override fun addRecord(playType:String?) {
        // dataType is "3" in shop mode and "2" otherwise; typeid is cate_id only when playType is
        // "2", so null or any other value sends "0".
        val dataType = if (isShop) "3" else "2"
        val userID = UserUtils.getUserID()
        val typeid = if (playType == "2") {
            cate_id.toString()
        }else{
            "0"
        }
        mModel.sendRecord(userID,
            videoDetails.id,
            dataType,
            "vod",
            typeid)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A plain string event tells subscribers to reload the viewing history.
                EventBus.getDefault().post("update_video_history")
            },{
            })
    }

    /**
     * 添加视频播放数量
     */
    @SuppressLint("CheckResult")
    override fun addVideoPlayNum(itemVideo: ItemVideoDetailsBean) {
        // The result of the play count request is ignored, and so is any error.
        mModel.addPlayVideoNum(itemVideo.id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            },{
            })
        // is_watch is set before the request and is not reverted on failure, so later calls with
        // the same object skip the watch report.
        if (itemVideo.is_watch != "1"){
            itemVideo.is_watch = "1"
            mModel.addUserWatchVod(itemVideo.cate_id,itemVideo.category_id,itemVideo.lesson_id,itemVideo.id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                },{
                })
        }
    }

}
