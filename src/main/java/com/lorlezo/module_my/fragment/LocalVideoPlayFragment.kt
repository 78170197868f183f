/*
 * Plays a downloaded lesson in an AliyunVodPlayerView and stores watch progress through
 * LocalVideoPlayPresenter. The presenter passes the source to playLocalVideo. Once the player is
 * prepared it starts, and the presenter gets the duration so it can call seekToPosition with a
 * saved position. Progress is written at completion as the full duration and at every onStop,
 * which then posts "video_list_data_changes" so CourseVideoCollectFragment reloads. The screen
 * stays on while the view exists, and the player fills the screen in landscape but is a 16:9 box
 * in portrait.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.aliyunplayer.util.ScreenUtils
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.module_course.R
import com.lorlezo.module_course.presenter.LocalVideoPlayPresenter
import com.lorlezo.module_my.contract.LocalVideoPlayContract
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * Plays a downloaded lesson offline and keeps how far it was watched.
 */
class LocalVideoPlayFragment : BasePresenterFragment<String, LocalVideoPlayContract.View, LocalVideoPlayContract.Presenter>(),
        LocalVideoPlayContract.View {

    private val mPresenter = LocalVideoPlayPresenter()
    private lateinit var mPlayer: AliyunVodPlayerView

    override fun getPresenter(): IPresenter<LocalVideoPlayContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_local_video_play

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        mPlayer = mView.findViewById(R.id.player)
        // Screen-on is requested on both the player view and the window; the window flag is
        // cleared in onDestroyView.
        mPlayer.keepScreenOn = true
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        RxView.clicks(mView.findViewById(R.id.iv_back)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { finishActivity() }
        mPlayer.setOnPreparedListener(IPlayer.OnPreparedListener {
            mPlayer.start()
            // Playback starts first; the seek to a stored position, if there is one, arrives
            // afterwards through seekToPosition.
            mPresenter.seekToHistoryPosition(mPlayer.duration)
        })
        mPlayer.setOnCompletionListener(IPlayer.OnCompletionListener {
            // Both arguments are the duration, so a finished lesson is saved as fully watched.
            mPresenter.addSpeedProgressToDb(mPlayer.duration, mPlayer.duration)
        })
    }

    override fun getIntent(): Intent = mActivity.intent

    override fun playLocalVideo(urlSource: UrlSource) {
        // The title comes from the presenter, so the presenter must know it before calling this.
        mView.findViewById<TextView>(R.id.tv_title).text = mPresenter.getTitle()
        mPlayer.setVideoTitle(mPresenter.getTitle())
        mPlayer.setLocalSource(urlSource)
    }

    override fun seekToPosition(position: Int) {
        mPlayer.seekTo(position)
    }

    override fun setMarqueeText(title: String) {
        mPlayer.setMarqueeText(title)
    }

    override fun onResume() {
        super.onResume()
        mPlayer.onResume()
    }

    override fun onStop() {
        super.onStop()
        mPlayer.onStop()
        // Each time the screen leaves the foreground, saves the current position, converted from
        // Long to Int, against the total length.
        mPresenter.addSpeedProgressToDb(mPlayer.currentPosition.toInt(), mPlayer.duration)
        EventBus.getDefault().post("video_list_data_changes")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val params = mPlayer.layoutParams as RelativeLayout.LayoutParams
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
            mView.findViewById<View>(R.id.rl_title).visibility = View.GONE
        } else {
            // Portrait height follows a 16:9 ratio of the screen width: 1080 px wide gives 607 px.
            params.height = (ScreenUtils.getWidth(mActivity) * 9f / 16).toInt()
            mView.findViewById<View>(R.id.rl_title).visibility = View.VISIBLE
        }
        mPlayer.layoutParams = params
    }

    override fun onDestroyView() {
        // Undoes the window flag from initView and destroys the player before the base class tears
        // the view down.
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mPlayer.onDestroy()
        M3u8Server.finish()
        super.onDestroyView()
    }
}
