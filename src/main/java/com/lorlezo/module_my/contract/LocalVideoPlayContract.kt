/*
 * Pairs a local video View, which plays an Aliyun UrlSource, seeks, shows a marquee title and
 * exposes its Intent, with a Presenter handling history seeking, progress saving and the media id.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.aliyun.player.source.UrlSource
import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter

interface LocalVideoPlayContract {
    interface View : IBaseView {
        fun playLocalVideo(urlSource: UrlSource)
        fun seekToPosition(position: Int)
        fun setMarqueeText(title: String)
        fun getIntent(): Intent
    }

    interface Presenter : IPresenter<View> {
        fun seekToHistoryPosition(duration: Int)
        fun addSpeedProgressToDb(currentProgress: Int, totalProgress: Int)
        fun getMediaId(): String
    }
}
