/*
 * Splits a video player into a view that plays local media or Aliyun VidSts sources and toggles
 * collect and download indicators, and a presenter that switches videos, records history and
 * progress and fetches a VidSts for a video ID.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.aliyun.player.source.VidSts
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean

interface NetVideoPlayContract {
    interface View: IBaseView {
        fun showVideoTitle(title: String)
        fun playLocalVideo(media: String)
        /**
         * Collect and download state each use a yes/no pair of calls rather than a Boolean
         * parameter.
         */
        fun setCollectStateYes()
        fun setCollectStateNo()
        fun playNextPro()
        fun getIntent(): Intent
        fun setMarqueeText(text: String)
        fun playVideoByVidSts(vidSts: VidSts)
        fun downStateYes()
        fun downStateNo()
        fun seekToPosition(position: Int)
    }
    interface Presenter: IPresenter<View> {
        fun changePlayVideo(itemVideo: ItemVideoDetailsBean)

        fun doCollect()

        fun rePlay()

        fun goToNotes()
        /**
         * playType is nullable, so callers may record without a type.
         */
        fun addRecord(playType: String?)
        fun seekToHistoryPosition(duration: Int)

        fun addSpeedProgressToDb(currentPosition: Int,totalPosition: Int)

        fun getVidSts(videoId: String)

        fun getNowMediaId():String
        fun addVideoPlayNum(itemVideo: ItemVideoDetailsBean)
    }
}
