/*
 * Runs the playback screen for a collected video: a player view on top and a three-page tab pager
 * (catalog, notes, comments) below, driven by CollectVideoPlayPresenter through the
 * CollectVideoPlayContract.View callbacks. initView builds the pages and wires throttled clicks to
 * this presenter and to the catalog page's presenter. initListener then attaches player callbacks
 * through small listener classes that hold the fragment only weakly. Playback comes either from a
 * VidSts source or from a downloaded video served by the local M3u8Server. Once prepared, or after
 * the player's adv-completed callback, the back button is shown and the presenter seeks to the
 * saved position. Lifecycle methods forward to the player and save progress, and configuration
 * changes switch the player between a 16:9 portrait box and landscape full screen.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout

import com.aliyun.player.IPlayer
import com.aliyun.player.VidPlayerConfigGen
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidSts
import com.aliyun.utils.VcPlayerLog
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.listener.OnCompletedListener
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener
import com.lorlezo.aliyunplayer.util.ScreenUtils
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.module_course.R
import com.lorlezo.module_course.fragment.VideoCommentFragment
import com.lorlezo.module_my.contract.CollectVideoPlayContract
import com.lorlezo.module_my.presenter.CollectVideoPlayPresenter
import com.wind.me.xskinloader.SkinManager

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_net_video_play.*

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class CollectVideoPlayFragment : BasePresenterFragment<String, CollectVideoPlayContract.View, CollectVideoPlayContract.Presenter>(), CollectVideoPlayContract.View {
    /**
     * Writes shared PlayParameter state as soon as the fragment object is constructed, before any
     * view exists.
     */
    init {
        PlayParameter.IS_ORIENTATION = true
    }

    /**
     * Created eagerly so getPresenter can hand the same instance to the base class for attaching.
     */
    var mPresenter: CollectVideoPlayPresenter = CollectVideoPlayPresenter()

    override fun getPresenter(): IPresenter<CollectVideoPlayContract.View> {
        return mPresenter!!
    }

    /**
     * Titles are in the same order as mFragments, so index 2 is the comment page whose title
     * setTotalComment replaces.
     */
    private var mTitles = arrayOf("目录", "讲义", "评论")

    private val mFragments = ArrayList<Fragment>()
    private lateinit var mCatalogFragment: CollectCatalogVideoListFragment
    private lateinit var mTutorialNotesFragment: VideoTutorialNotesFragment
    private lateinit var mCommentFragment: VideoCommentFragment
    /**
     * Stays false until showBackButton first runs; onConfigurationChanged reads it to decide
     * whether portrait shows title_back.
     */
    private var mBackReady = false

    override fun initLayoutId(): Int {
        return R.layout.fragment_net_video_play
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        // Pads the stub bar to the status bar height so the content below starts under the status
        // bar.
        val layoutParams = tv_stub_title_bar.layoutParams
        layoutParams.height = BarUtils.getStatusBarHeight()
        tv_stub_title_bar.layoutParams = layoutParams
        StatusBarUtil.setDarkMode(mActivity)
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mCatalogFragment = CollectCatalogVideoListFragment()
        mTutorialNotesFragment = VideoTutorialNotesFragment()
        mCommentFragment = VideoCommentFragment.newInstance(2)
        // Cleared first so a second initView on a recreated view does not append duplicate pages,
        // since the adapter's count is mFragments.size.
        mFragments.clear()
        mFragments.add(mCatalogFragment)
        mFragments.add(mTutorialNotesFragment)
        mFragments.add(mCommentFragment)
        vp_video.adapter = MyPagerAdapter(childFragmentManager)
        // With only three pages, a limit of 3 keeps every page's fragment attached whichever tab
        // is shown.
        vp_video.offscreenPageLimit = 3
        tl_tab.setViewPager(vp_video, mTitles)
        player.keepScreenOn = true
        //下载
        RxView.clicks(rl_down)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(any: Any) {
                        // The download itself is started through the catalog page's presenter,
                        // then the button is disabled at once so taps after the 300 ms throttle
                        // cannot start it again.
                        mCatalogFragment.mPresenter.goToDownVideo()
                        downStateYes()
                    }
                })
        //收藏 取消收藏
        RxView.clicks(rl_collect)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(any: Any) {
                        // The presenter decides whether this collects or uncollects and reports
                        // the outcome through setCollectStateYes or setCollectStateNo.
                        mPresenter?.doCollect()
                    }
                })
        RxView.clicks(title_back)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(Consumer<Any> { finishActivity() })
        RxView.clicks(rl_note)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(Consumer<Any> {
                    mPresenter?.goToNotes()
                })
        initListener()
    }

    private fun initListener() {
        // Each listener keeps only a WeakReference to this fragment, so a callback arriving after
        // the fragment is collected does nothing.
        player.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
        player.setOnCompletionListener(PlayerCompletionListener(this))
        player.setOnPreparedListener(PlayerPreparedListener(this))
        player.setOnSnapShotListener(PlayerSnapShotListener(this))
        player.setAdvCompletedListener(object : OnCompletedListener {
            override fun onCompleted() {
                // Repeats the onPlayerPrepared steps except start(), and it is not gated on
                // PlayParameter.IS_VIDEO.
                showBackButton()
                // The seek is skipped when the player, its mediaInfo or the duration is null.
                player?.mediaInfo?.duration?.let { mPresenter?.seekToHistoryPosition(it) }
            }
        })
    }

    /**
     * Forwards brightness changes from the player's gesture controls to the private
     * onScreenBrightness.
     */
    class PlayerControlViewScreenBrightnessListener(netVideoPlayFragment: CollectVideoPlayFragment) : AliyunVodPlayerView.OnScreenBrightnessListener {
        private var weakReference: WeakReference<CollectVideoPlayFragment>? = null

        init {
            weakReference = WeakReference(netVideoPlayFragment)
        }

        override fun onScreenBrightness(brightness: Int) {
            val mediaPlayer = weakReference?.get()
            mediaPlayer?.onScreenBrightness(brightness)
        }
    }


    class PlayerCompletionListener constructor(netVideoPlayFragment: CollectVideoPlayFragment) : IPlayer.OnCompletionListener {
        private val mWeakReference = WeakReference(netVideoPlayFragment)
        override fun onCompletion() {
            val mediaPlayer = mWeakReference.get()
            mediaPlayer?.onPlayerCompletion()
        }
    }

    class PlayerPreparedListener constructor(netVideoPlayFragment: CollectVideoPlayFragment) : IPlayer.OnPreparedListener {
        private val mWeakReference = WeakReference(netVideoPlayFragment)
        override fun onPrepared() {
            val videoPlayFragment = mWeakReference.get()
            videoPlayFragment?.onPlayerPrepared()
        }
    }

    class PlayerSnapShotListener constructor(collectVideoPlayFragment: CollectVideoPlayFragment) : OnSnapShotListener {
        private val mWeakReference = WeakReference(collectVideoPlayFragment)

        override fun onSnapShot(bitmap: Bitmap?, width: Int, height: Int) {
            val collectVideoPlayFragment = mWeakReference.get()
            collectVideoPlayFragment?.saveSnapShotImg(bitmap)
        }
    }


    /**
     * Lets the presenter read launch arguments from the host activity's intent.
     */
    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun showVideoTitle(title: String) {
        player.setVideoTitle(title)
    }


    /**
     * Switches all three consumers to the new item in turn; the !! on id throws if the item has no
     * id.
     */
    fun changePlayVideo(videoDetails: ItemCollectVideo) {
        mPresenter?.changePlayVideo(videoDetails)
        mTutorialNotesFragment.changeVideo(videoDetails)
        mCommentFragment.changeComment(videoDetails.id!!)
    }

    fun setTotalComment(numString: String) {
        // Targets the last tab, index tabCount - 1 (2 with three titles), which is the comment
        // page.
        tl_tab.getTitleView(tl_tab.tabCount - 1).text = numString
    }


    private inner class MyPagerAdapter constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

    }

    override fun setMarqueeText(text: String) {
        player?.setMarqueeText(text)
    }

    override fun setCollectStateYes() {
        SkinManager.get().setViewBackground(tv_collect, R.drawable.icon_collect_yes)
    }

    override fun setCollectStateNo() {
        SkinManager.get().setViewBackground(tv_collect, R.drawable.icon_video_collect_no)
    }


    /**
     * Icon and enabled state change together, so rl_down is clickable only while the "no" icon is
     * shown.
     */
    override fun downStateNo() {
        SkinManager.get().setViewBackground(tv_down, R.drawable.icon_video_down_no)
        rl_down.isEnabled = true
    }

    override fun downStateYes() {
        SkinManager.get().setViewBackground(tv_down, R.drawable.icon_video_down_yes)
        rl_down.isEnabled = false
    }

    override fun playNextPro() {
        if (null != player) {
            // Saves the current position (narrowed from Long to Int) and the duration before the
            // next video replaces them.
            mPresenter?.addSpeedProgressToDb(player.currentPosition.toInt(), player.duration)
        }
    }


    override fun onResume() {
        super.onResume()
        if (null != player) {
            player?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (null != player) {
            player?.pause()
        }
    }

    override fun onStop() {
        super.onStop()
        if (null != player) {
            player?.onStop()
            // Progress is saved after player.onStop(), using whatever position the player still
            // reports.
            mPresenter?.addSpeedProgressToDb(player.currentPosition.toInt(), player.duration)
        }
    }

    override fun onDestroyView() {
        // Undoes the keep-screen-on flag that initView added to the shared activity window.
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The record is added before the player is destroyed below.
        mPresenter?.addRecord()
        if (null != player) {
            player?.onDestroy()
        }
        // Stops the local server that playLocalVideo starts.
        M3u8Server.finish()
        super.onDestroyView()
    }


    private fun saveSnapShotImg(bitmap: Bitmap?) {
        DonwloadSaveImg.donwloadImg(mActivity, bitmap)
    }


    override fun playVideoByVidSts(vidSts: VidSts) {
        val config = VidPlayerConfigGen()
        // The preview time is set on the config before it is attached to vidSts and handed to the
        // player.
        config.setPreviewTime(20)
        vidSts.setPlayConfig(config)
        player.setVidSts(vidSts)
    }


    override fun playLocalVideo(media: String) {
        // The server is started before the existence check, so it runs even when the file is
        // absent; in that case no source is set.
        M3u8Server.execute(media)
        val path = AppTypeUtil.getVideoDownLoadPath() + "/$media"
        if (FileUtils.isFileExists(path)) {
            // 通过本地 M3u8Server 播放已下载的视频
            val url = String.format("http://127.0.0.1:%d/%s", M3u8Server.PORT, "$path/$media.m3u8")
            val urlSource = UrlSource()
            urlSource.uri = url
            player.setLocalSource(urlSource)
        }
    }

    override fun seekToPosition(position: Int) {
        player.seekTo(position)
    }

    /**
     * 当播放器配置发生变化时。需要重新设置外层布局的宽高
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (player == null) {
            return
        }
        // Reads the orientation from resources rather than from newConfig.
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            player?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            val layoutParams = player?.layoutParams
            val params = layoutParams as RelativeLayout.LayoutParams
            // Keeps a 16:9 box from the screen width; a width of 1080 gives 9 × 1080 / 16 = 607.5,
            // truncated to 607.
            params.height = (9.0f * mActivity.let { ScreenUtils.getWidth(it) } / 16).toInt()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The back button stays hidden in portrait until showBackButton has run once
            // playback is prepared; after that it is shown again on every return to portrait.
            title_back.visibility = if (mBackReady) View.VISIBLE else View.GONE
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // On devices matched by isStrangePhone the window keeps its bars, but the player still
            // fills the parent below.
            if (!isStrangePhone()) {
                mActivity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN)
                player?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
            val layoutParams = player?.layoutParams
            val params = layoutParams as RelativeLayout.LayoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            title_back.visibility = View.GONE
        }
    }

    // 这些机型横屏时不设置沉浸式全屏
    private fun isStrangePhone(): Boolean {
        // Compares Build.DEVICE case-insensitively; two entries also require a matching
        // Build.MANUFACTURER.
        val strange = (Build.DEVICE.equals("mx5", ignoreCase = true) // 魅族MX5
                || Build.DEVICE.equals("Redmi Note2", ignoreCase = true) // 小米系列
                || Build.DEVICE.equals("Z00A_1", ignoreCase = true) // 华硕ZenFone2(Z00A_1)
                || Build.DEVICE.equals("hwH60-L02", ignoreCase = true) // 华为荣耀6
                || Build.DEVICE.equals("hermes", ignoreCase = true) // 红米note
                || Build.DEVICE.equals("V4", ignoreCase = true) && Build.MANUFACTURER.equals("Meitu", ignoreCase = true) // 美图 M8
                || Build.DEVICE.equals("m1metal", ignoreCase = true) && Build.MANUFACTURER.equals("Meizu", ignoreCase = true))
        // Logs the device and the result every time the method is called.
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strange)
        return strange
    }

    /**
     * The player's brightness state and the window's brightness are changed together.
     */
    private fun onScreenBrightness(brightness: Int) {
        if (null != player) {
            player.setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }
    }

    private fun setWindowBrightness(brightness: Int) {
        val window: Window = mActivity.window
        val lp = window.attributes
        // Treats brightness as a 0–255 value and scales it to the window's 0–1 range; 128 becomes
        // about 0.502.
        lp.screenBrightness = brightness / 255.0f
        window.attributes = lp
    }

    private fun onPlayerCompletion() {
        // The catalog page's presenter chooses and starts the next item.
        mCatalogFragment.mPresenter.playNext()
    }


    private fun onPlayerPrepared() {
        // While PlayParameter.IS_VIDEO is set, preparing starts nothing here, and neither the back
        // button nor the history seek is touched.
        if (!PlayParameter.IS_VIDEO) {
            player?.start()
            showBackButton()
            player?.mediaInfo?.duration?.let { mPresenter?.seekToHistoryPosition(it) }
        }
    }


    private fun showBackButton() {
        // The flag is set before the check so later rotations back to portrait also show the
        // button.
        mBackReady = true
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            title_back.visibility = View.VISIBLE
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            title_back.visibility = View.GONE
        }
    }
}
