/*
 * Sets up process-wide services at startup and keeps shared state in the companion: the running
 * instance, a list of open activities, two Aliyun players and a video-playing flag. init stores
 * the instance first, so context() works only after onCreate and throws while the instance is
 * null. Activities are added and removed through addActivity and removeActivity, and
 * exitAllActivity finishes each one still listed.
 */
package com.lorlezo.lib_common.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.nativeclass.CacheConfig
import com.lorlezo.lib_common.utils.Util
import com.tencent.bugly.crashreport.CrashReport

import java.util.ArrayList

/**
 * 功能描述：Application
 */
public abstract class BaseApplication : Application() {

    companion object {

        var instance: BaseApplication? = null

        private val activityList = ArrayList<Activity>()

        /**
         * Mp3播放器
         */
        lateinit var mp3MediaPlayer: AliPlayer
        /**
         * 题库播放器
         */
        lateinit var tiKuMediaPlayer: AliPlayer
        /**
         * 视频播放状态
         */
        private var isVideoPlay = false

        /**
         * 获取全局Context
         */
        @Synchronized
        fun context(): Context = instance!!.applicationContext

        fun isVideoPlay() = isVideoPlay

        fun setVideoPlay(isPlay: Boolean) {
            isVideoPlay = isPlay
        }

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load on older devices.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        init()
    }

    private fun init() {
        instance = this
        //调试与跟踪日志
        if (Util.isDebug(this)) {
            // ARouter's debug and log switches are set before ARouter.init so they apply from the
            // start.
            ARouter.openDebug()//开启调试
            ARouter.openLog()//跟踪日志
        }
        ARouter.init(this)
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true)
        mp3MediaPlayer= AliPlayerFactory.createAliPlayer(this)
        val mp3CacheConfig= CacheConfig()
        // Caching is turned off only for the MP3 player; the question-bank player keeps its
        // default cache config.
        mp3CacheConfig.mEnable=false
        mp3MediaPlayer.setCacheConfig(mp3CacheConfig)
        tiKuMediaPlayer= AliPlayerFactory.createAliPlayer(this)
    }
    /**
     * 添加Activity到容器中
     */
    public fun addActivity(activity: Activity) {
        activityList.add(activity)
    }

    /**
     * 从容器中移除Activity
     */
    public fun removeActivity(activity: Activity) {
        if (activityList.contains(activity)) {
            activityList.remove(activity)
        }
    }
    /**
     * 遍历所有Activity并finish
     */
    public fun exitAllActivity() {
        // The list is not cleared here; each activity leaves it when its own onDestroy calls
        // removeActivity.
        for (activity in activityList){
            activity.finish()
        }
    }
}
