/*
 * Splits an audio player into a view that renders playback, title, collect and download state and
 * a presenter that drives previous and next changes, progress storage and download handling. The
 * view also exposes getIntent, so the launching Intent is reachable through the view the presenter
 * holds.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean

interface NetAudioPlayContract {
    interface View:IBaseView{
        fun showTitle(title:String)
        fun showCollect(isCollect: Boolean)
        fun playAudio(url: String)
        fun seekToProgress(progress: Int,isSeek: Boolean)
        fun getIntent(): Intent
        fun showArrowIcon(icon: String)
        fun isLocalAudio(isLocalAudio:Boolean)
        /**
         * Takes a java.util.ArrayList of VideoCacheBean, so the view receives a mutable list.
         */
        fun showDownInService(list:java.util.ArrayList<VideoCacheBean>)
    }
    interface Presenter: IPresenter<View>{
        /**
         * 取消上一笔请求
         * 处理上一笔播放的显示
         * 处理进度条seek
         */
        fun playPrevious()
        /**
         * 取消上一笔请求
         * 处理下一笔播放的显示
         * 处理进度条seek
         */
        fun playNext()
        fun isNeedToSeek(max:Int)
        /**
         * Both positions are Ints and are passed together, so stored progress can be read relative
         * to the total.
         */
        fun addSpeedProgressToDb(currentPosition: Int,totalPosition: Int)
        fun collectAudio()
        fun addPlayAudioNum(audioDetails: ItemAudioDetailsBean)
        fun addRecord()
        fun getDownState()
        fun goToDownAudio()
    }
}
