/*
 * refresh parses the lesson and category id from the view's intent, sets the shared PlayParameter
 * flags for local playback, starts the playlist server for the lesson id and gives the view a
 * loopback URL to play. The other methods all read the lesson that refresh parsed, so refresh must
 * run first; until then the lateinit mVideo throws. Progress is written to and read from the
 * database as a whole-number percentage under the lesson id.
 */
package com.lorlezo.module_course.presenter

import com.aliyun.player.source.UrlSource
import com.google.gson.Gson
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.LocalVideoPlayContract

/**
 * Plays a downloaded lesson ("videoDetails") from <video dir>/<id>/<id>.m3u8 through the local
 * playlist server, resuming where it was left.
 */
class LocalVideoPlayPresenter : BasePresenter<LocalVideoPlayContract.View>(), LocalVideoPlayContract.Presenter {

    private lateinit var mVideo: ItemVideoDetailsBean
    /**
     * Stays -1 when the "cate_id" extra is absent or not a number: "12" gives 12, "abc" gives -1.
     */
    private var mCateId = -1

    override fun refresh() {
        val intent = mView.getIntent()
        mVideo = Gson().fromJson(intent.getStringExtra("videoDetails"), ItemVideoDetailsBean::class.java)
        mCateId = intent.getStringExtra("cate_id")?.toIntOrNull() ?: -1
        PlayParameter.IS_VIDEO = false
        PlayParameter.IS_FROM_LOCAL = true
        PlayParameter.IS_MARQUEE = mVideo.is_horse == "1"
        // The marquee text is the horse text, a space, then the user id; when is_horse is not
        // exactly "1" the text is empty.
        mView.setMarqueeText(if (PlayParameter.IS_MARQUEE) "${mVideo.horse} ${UserUtils.getUserID()}" else "")
        val media = mVideo.id
        M3u8Server.execute(media)
        val source = UrlSource()
        source.uri = String.format("http://127.0.0.1:%d/%s", M3u8Server.PORT, "${AppTypeUtil.getVideoDownLoadPath()}/$media/$media.m3u8")
        mView.playLocalVideo(source)
    }

    fun getTitle(): String = mVideo.title ?: ""

    override fun seekToHistoryPosition(duration: Int) {
        val saved = SqLiteHelper.getVideoSpeedOfProgressDao().load(mVideo.id.toLong())
        // The lesson id must be numeric, since toLong throws otherwise. A saved 40 with duration
        // 300000 seeks to 120000; saved values of 0 and 100 are skipped, so the lesson starts from
        // the beginning.
        if (saved != null && duration > 0 && saved.progress in 1..99) {
            mView.seekToPosition(saved.progress * duration / 100)
        }
    }

    override fun addSpeedProgressToDb(currentProgress: Int, totalProgress: Int) {
        if (currentProgress <= 0 || totalProgress <= 0) return
        val bean = VideoSpeedOfProgressBean()
        bean.media_id = mVideo.id.toLong()
        // Integer division truncates: 599 of 600 gives 99, which can still be resumed, while 600
        // of 600 gives 100. currentProgress must stay below 21,474,837 for the Int product to fit.
        bean.progress = currentProgress * 100 / totalProgress
        bean.cate_id = mCateId
        SqLiteHelper.getVideoSpeedOfProgressDao().insertOrReplaceInTx(bean)
    }

    override fun getMediaId(): String = mVideo.id
}
