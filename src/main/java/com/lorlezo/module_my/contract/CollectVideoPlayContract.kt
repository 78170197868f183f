/*
 * Declares the View and Presenter pair for playing collected videos. The View exposes playback
 * hooks (seeking, title and marquee text, playing a local media id or an Aliyun player VidSts
 * source, moving to the next item) plus collect and download state toggles. The Presenter handles
 * records, collecting, switching items, play counts, progress and notes.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.aliyun.player.source.VidSts
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo

interface CollectVideoPlayContract {
    interface View : IBaseView {
        fun setCollectStateYes() //收藏
        fun setCollectStateNo() //取消收藏
        fun downStateYes() //下载
        fun downStateNo() //未下载
        fun seekToPosition(position: Int)
        fun getIntent(): Intent
        fun showVideoTitle(title: String)
        fun setMarqueeText(text:String)
        fun playLocalVideo(mediaId: String)
        fun playVideoByVidSts(vidSts:VidSts)
        fun playNextPro()
    }

    interface Presenter : IPresenter<View> {

        /**
         * Takes a video id String, while playVideoByVidSts on the View receives a VidSts.
         */
        fun getVidSts(videoId: String)
        fun addRecord()
        fun doCollect()
        fun changePlayVideo(itemVideo: ItemCollectVideo)
        fun addVideoPlayNum(itemVideo: ItemCollectVideo)
        /**
         * Returns the current media id as a String, the same type playLocalVideo takes.
         */
        fun getNowMediaId(): String
        fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int)
        fun seekToHistoryPosition(duration: Int) //播放历史进度
        fun goToNotes()
    }
}
