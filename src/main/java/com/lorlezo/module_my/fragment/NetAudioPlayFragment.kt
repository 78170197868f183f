/*
 * Plays lesson audio with an AliPlayer created for each view and mirrors it in a seek bar,
 * position and length labels, and a play/pause button. NetAudioPlayPresenter picks the lesson and
 * calls playAudio with its URL. When the player is prepared, the seek bar range becomes the
 * duration, the presenter may restore saved progress through seekToProgress, playback starts and a
 * record is added. Progress goes to addSpeedProgressToDb before a lesson switch, on pause and on
 * teardown, and as complete when a lesson ends, after which playNext moves on.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.module_course.R
import com.lorlezo.module_course.help.CourseDownHelper
import com.lorlezo.module_my.contract.NetAudioPlayContract
import com.lorlezo.module_my.presenter.NetAudioPlayPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The audio player: lesson title and cover, a seek bar with position and length, previous / play /
 * next, and collect and download buttons. Playing moves on to the next lesson at the end.
 */
class NetAudioPlayFragment : BasePresenterFragment<String, NetAudioPlayContract.View, NetAudioPlayContract.Presenter>(),
        NetAudioPlayContract.View {

    private val mPresenter = NetAudioPlayPresenter()
    /**
     * Created in initView and released in onDestroyView, so each view has its own player.
     */
    private lateinit var mPlayer: AliPlayer
    private lateinit var mSeekBar: SeekBar
    /**
     * Holds the last state from the state listener; both the play button label and its pause/start
     * choice read it.
     */
    private var mState = IPlayer.idle
    /**
     * Holds the last position the player reported, in milliseconds; saveProgress stores this value
     * rather than asking the player.
     */
    private var mPosition = 0L
    /**
     * True while a finger is on the seek bar.
     */
    private var mTracking = false

    override fun getPresenter(): IPresenter<NetAudioPlayContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_net_audio_play

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        mSeekBar = mView.findViewById(R.id.sb_progress)
        mView.findViewById<TextView>(R.id.tv_cate_name).text = mActivity.intent.getStringExtra("cate_name") ?: ""
        mPlayer = AliPlayerFactory.createAliPlayer(mActivity)
        mPlayer.setOnPreparedListener {
            val duration = mPlayer.duration.toInt()
            // The seek bar works in milliseconds, so its progress can go straight to seekTo.
            mSeekBar.max = duration
            mView.findViewById<TextView>(R.id.tv_duration).text = format(duration.toLong())
            // Gives the presenter the duration so it can decide whether to restore a saved
            // position.
            mPresenter.isNeedToSeek(duration)
            mPlayer.start()
            mPresenter.addRecord()
        }
        mPlayer.setOnStateChangedListener { state ->
            mState = state
            mView.findViewById<TextView>(R.id.tv_play).text = if (state == IPlayer.started) "暂停" else "播放"
        }
        // Only CurrentPosition reports are used. The value is kept in mPosition and shown in the
        // label, and it moves the thumb only when the user is not dragging.
        mPlayer.setOnInfoListener { info ->
            if (info.code == InfoCode.CurrentPosition) {
                mPosition = info.extraValue
                if (!mTracking) {
                    mSeekBar.progress = mPosition.toInt()
                }
                mView.findViewById<TextView>(R.id.tv_position).text = format(mPosition)
            }
        }
        mPlayer.setOnCompletionListener {
            // The seek bar max equals the duration, so the lesson is stored as fully played before
            // moving on.
            mPresenter.addSpeedProgressToDb(mSeekBar.max, mSeekBar.max)
            mPresenter.playNext()
        }
        mSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // While the user drags, the label follows the thumb; the player does not move
                // until the finger lifts.
                if (fromUser) {
                    mView.findViewById<TextView>(R.id.tv_position).text = format(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mTracking = false
                // Makes a single seek per drag, at the release point.
                mPlayer.seekTo(seekBar.progress.toLong())
            }
        })
        RxView.clicks(mView.findViewById(R.id.iv_back)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { finishActivity() }
        // Pauses only when the last reported state was started; in any other state the tap starts
        // playback.
        RxView.clicks(mView.findViewById(R.id.tv_play)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (mState == IPlayer.started) mPlayer.pause() else mPlayer.start()
        }
        RxView.clicks(mView.findViewById(R.id.tv_prev)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // Stores the current lesson's progress before the presenter switches lessons.
            saveProgress()
            mPresenter.playPrevious()
        }
        RxView.clicks(mView.findViewById(R.id.tv_next)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            saveProgress()
            mPresenter.playNext()
        }
        RxView.clicks(mView.findViewById(R.id.tv_collect)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { mPresenter.collectAudio() }
        RxView.clicks(mView.findViewById(R.id.tv_down)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe { mPresenter.goToDownAudio() }
    }

    /**
     * Formats milliseconds as minutes and seconds with no hour field: 125000 gives "02:05" and
     * 3725000 gives "62:05".
     */
    private fun format(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    private fun saveProgress() {
        // Uses the last reported position and the seek bar max, which holds the duration once the
        // player is prepared.
        mPresenter.addSpeedProgressToDb(mPosition.toInt(), mSeekBar.max)
    }

    override fun showTitle(title: String) {
        mView.findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun showCollect(isCollect: Boolean) {
        mView.findViewById<TextView>(R.id.tv_collect).text = if (isCollect) "已收藏" else "收藏"
    }

    override fun playAudio(url: String) {
        // Resets the shown position before loading; the prepared listener above takes over once
        // preparing ends.
        mPosition = 0
        mSeekBar.progress = 0
        mView.findViewById<TextView>(R.id.tv_position).text = format(0)
        val source = UrlSource()
        source.uri = url
        mPlayer.setDataSource(source)
        mPlayer.prepare()
    }

    override fun seekToProgress(progress: Int, isSeek: Boolean) {
        // Acts only when the presenter asks for a seek, and then moves the player and the thumb to
        // the same millisecond value.
        if (isSeek) {
            mPlayer.seekTo(progress.toLong())
            mSeekBar.progress = progress
        }
    }

    override fun getIntent(): Intent = mActivity.intent

    override fun showArrowIcon(icon: String) {
        Glide.with(this).load(icon).into(mView.findViewById<ImageView>(R.id.iv_cover))
    }

    override fun isLocalAudio(isLocalAudio: Boolean) {
        mView.findViewById<TextView>(R.id.tv_down).text = if (isLocalAudio) "已下载" else "下载"
    }

    override fun showDownInService(list: java.util.ArrayList<VideoCacheBean>) {
        // CourseDownHelper.down returns a count. A value above zero means something was queued;
        // otherwise the audio is reported as already downloaded.
        if (CourseDownHelper.down(mActivity, list) > 0) {
            ToastUtils.showShort("已加入下载")
        } else {
            ToastUtils.showShort("该音频已经下载")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downEvent(event: String) {
        // After a download finishes, the presenter is asked for the download state again, which
        // updates the label through isLocalAudio.
        if (event == "video_down_success") {
            mPresenter.getDownState()
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves on every pause, for example when the app goes to the background.
        saveProgress()
    }

    override fun onDestroyView() {
        // Saves before releasing the player, so teardown still records the last position.
        saveProgress()
        mPlayer.release()
        super.onDestroyView()
    }
}
