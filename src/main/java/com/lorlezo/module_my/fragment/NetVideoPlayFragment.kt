/*
 * Drives a video-playback screen: a player view on top and a swipeable tab pager below, whose
 * pages are either catalog, notes and comments, or only notes and comments when the host intent's
 * "isComment" extra is true. The presenter feeds the view through the contract callbacks (title,
 * marquee, collect and download state, seek, and network or local sources). Player events come
 * back through the weak-reference listener classes into private handlers. Those handlers start
 * playback, resume from history, chain to the next catalog item and apply brightness. Lifecycle
 * overrides pause the player, save progress to the presenter, and release the player and the local
 * m3u8 server.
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
import android.support.v4.view.ViewPager
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.aliyun.player.IPlayer
import com.aliyun.player.VidPlayerConfigGen
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidSts
import com.aliyun.utils.VcPlayerLog
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.SlidingTabLayout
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
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.module_course.R
import com.lorlezo.module_course.fragment.VideoCommentFragment
import com.lorlezo.module_my.contract.NetVideoPlayContract
import com.lorlezo.module_my.presenter.NetVideoPlayPresenter
import com.wind.me.xskinloader.SkinManager

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment side of the net video contract; mPresenter is both the presenter handed to the base
 * class and the one the click and player handlers call.
 */
class NetVideoPlayFragment : BasePresenterFragment<String,NetVideoPlayContract.View,NetVideoPlayContract.Presenter>(),
        NetVideoPlayContract.View {
    /**
     * Runs at construction, before any view exists, and sets a shared player flag that every other
     * reader of PlayParameter sees.
     */
    init {
        PlayParameter.IS_ORIENTATION = true
    }
    var mPresenter = NetVideoPlayPresenter()


    override fun getPresenter(): IPresenter<NetVideoPlayContract.View> = mPresenter
    override fun initLayoutId(): Int = R.layout.fragment_net_video_play
    /**
     * Tab titles, assigned in initView; they must line up index by index with mFragments, because
     * the adapter reads one by position and counts the other.
     */
    private lateinit var mTitles:Array<String>
    private val mFragments  = ArrayList<Fragment>()//fragment集合
    /**
     * Assigned only when the intent lacks a true "isComment" extra; every use of it outside
     * onDestroyView relies on that mode.
     */
    private lateinit var mCatalogFragment: CatalogVideoListFragment
    private lateinit var mVideoTutorialNotes:VideoTutorialNotesFragment
    private lateinit var mVideoCommentFragment: VideoCommentFragment
    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        val tvTitle: TextView = find(R.id.tv_stub_title_bar)
        val lp = tvTitle.layoutParams
        lp.height = BarUtils.getStatusBarHeight()
        tvTitle.layoutParams = lp
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        StatusBarUtil.setDarkMode(mActivity)
        // Comment mode leaves out the catalog page and hides the collect and download buttons; the
        // download handler below reads mCatalogFragment, so the hidden button is what keeps it
        // from being clicked here.
        if (getIntent().getBooleanExtra("isComment", false)){
            mTitles = arrayOf("讲义", "评论")
            val rlCollect:RelativeLayout = find(R.id.rl_collect)
            rlCollect.visibility = View.GONE
            val rlDown:RelativeLayout = find(R.id.rl_down)
            rlDown.visibility = View.GONE
        }else{
            mCatalogFragment = CatalogVideoListFragment()
            mTitles = arrayOf("目录","讲义", "评论")
            mFragments.add(mCatalogFragment)
        }
        mVideoTutorialNotes = VideoTutorialNotesFragment()
        mVideoCommentFragment = VideoCommentFragment.newInstance(1)
//        把fragment添加到List集合里面
        mFragments.add(mVideoTutorialNotes)
        mFragments.add(mVideoCommentFragment)

        val vpVideoList: ViewPager = find(R.id.vp_video)

        //        创建适配器
        val mAdapter = MyPagerAdapter(childFragmentManager)
        vpVideoList.adapter = mAdapter
        // A limit of 3 covers every page in both modes, so no page fragment is torn down while
        // swiping.
        vpVideoList.offscreenPageLimit=3
        val tlTab: SlidingTabLayout = find(R.id.tl_tab)
        tlTab.setViewPager(vpVideoList, mTitles)
        val player: AliyunVodPlayerView = find(R.id.player)
        player.keepScreenOn = true
        // Each click stream keeps only the first click in any 300 ms window, so a double tap
        // triggers one action.
        RxView.clicks(find(R.id.rl_down))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (isDown) {
                        ToastUtils.showShort("该视频已经下载")
                    } else {
                        // Download goes through the catalog presenter; the icon switches to the
                        // downloaded state at once, without waiting for a result, and isDown then
                        // blocks repeat requests.
                        if (mCatalogFragment.mPresenter.isCanDown()) {
                            mCatalogFragment.mPresenter.goToDownVideo()
                            downStateYes()
                        } else {
                            ToastUtils.showShort("该课程还未购买，不能下载")
                        }
                    }
                }

        RxView.clicks(find(R.id.rl_collect))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.doCollect()
                }
        RxView.clicks(find(R.id.rl_note))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.goToNotes()
                }
        RxView.clicks(find(R.id.title_back))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    finishActivity()
                }
        initListener()
    }
    /**
     * Serves the prebuilt fragments from the list; getCount follows mFragments.size, so the tab
     * count is 2 or 3 by mode.
     */
    private inner class MyPagerAdapter internal constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {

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
    /**
     * Each player callback is wrapped in a listener that holds only a weak reference to this
     * fragment, so the player view never keeps a destroyed fragment alive.
     */
    private fun initListener(){
        find<AliyunVodPlayerView>(R.id.player).setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
        find<AliyunVodPlayerView>(R.id.player).setOnCompletionListener(PlayerCompletionListener(this))
        find<AliyunVodPlayerView>(R.id.player).setOnPreparedListener(PlayerPreparedListener(this))
        find<AliyunVodPlayerView>(R.id.player).setOnSnapShotListener(PlayerSnapShotListener(this))
        find<AliyunVodPlayerView>(R.id.player).setRePlayListener(object : AliyunVodPlayerView.RePlayListener{
            override fun rePlay() {
                mPresenter.rePlay()
            }
        })
        // After the advert ends, the back button is restored for the current orientation and
        // playback resumes from history, as in onPlayerPrepared.
        find<AliyunVodPlayerView>(R.id.player).setAdvCompletedListener(object : OnCompletedListener{
            override fun onCompleted() {
                showBackButton()
                val duration = find<AliyunVodPlayerView>(R.id.player)?.mediaInfo?.duration
                duration?.let { mPresenter.seekToHistoryPosition(it) }
            }
        })
    }

    override fun getIntent(): Intent = mActivity.intent

    /**
     * Looks the view up in mView on every call with no caching, and the result is cast to whatever
     * T the caller asks for.
     */
    private fun <T : View> find(id: Int): T = mView.findViewById(id)
    override fun showVideoTitle(title: String) {
        find<AliyunVodPlayerView>(R.id.player).setVideoTitle(title)
    }

    /**
     * A new item must reach all three parties: the presenter to play it, the notes page, and the
     * comment page by the item's id.
     */
    fun changePlayVideo(videoDetails: ItemVideoDetailsBean){
        mPresenter.changePlayVideo(videoDetails)
        mVideoTutorialNotes.changeVideo(videoDetails)
        mVideoCommentFragment.changeComment(videoDetails.id)
    }

    /**
     * Relabels the last tab, which is always the comment tab; the whole title is replaced by
     * numString.
     */
    fun setTotalComment(numString:String){
        val tlTab: SlidingTabLayout = find(R.id.tl_tab)
        val titleView = tlTab.getTitleView(tlTab.tabCount - 1)
        titleView.text = numString
    }

    override fun setCollectStateYes() {
        SkinManager.get().setViewBackground(find(R.id.tv_collect), R.drawable.icon_collect_yes)

    }

    override fun setCollectStateNo() {
        SkinManager.get().setViewBackground(find(R.id.tv_collect), R.drawable.icon_video_collect_no)
    }

    /**
     * Local download flag, set by downStateYes and cleared by downStateNo; the download click
     * handler reads it to reject repeats.
     */
    private var isDown = false
    override fun downStateNo() {
        SkinManager.get().setViewBackground(find(R.id.tv_down), R.drawable.icon_video_down_no)
        isDown = false
    }

    override fun downStateYes() {
        SkinManager.get().setViewBackground(find(R.id.tv_down), R.drawable.icon_video_down_yes)
        isDown = true
    }

    /**
     * Saves the current position and the total duration before the presenter moves on, so progress
     * for the item being left is stored.
     */
    override fun playNextPro() {
        if (find<AliyunVodPlayerView>(R.id.player) != null){
            val timeMillis = find<AliyunVodPlayerView>(R.id.player).currentPosition.toInt()
            mPresenter.addSpeedProgressToDb(timeMillis,find<AliyunVodPlayerView>(R.id.player).duration)
        }
    }

    override fun onPause() {
        super.onPause()
        if (find<AliyunVodPlayerView>(R.id.player) != null){
            find<AliyunVodPlayerView>(R.id.player).pause()
        }
    }
    override fun onStop() {
        super.onStop()
        // Posts a plain string on the default bus so other screens can refresh their video lists,
        // then stops the player and stores the last position.
        EventBus.getDefault().post("video_list_data_changes")
        if (find<AliyunVodPlayerView>(R.id.player) != null){
            find<AliyunVodPlayerView>(R.id.player).onStop()
            val timeMillis = find<AliyunVodPlayerView>(R.id.player).currentPosition.toInt()
            mPresenter.addSpeedProgressToDb(timeMillis,find<AliyunVodPlayerView>(R.id.player).duration)
        }

    }

    override fun onDestroyView() {
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The play record is sent only in catalog mode (the catalog fragment was created) and only
        // while a network is connected.
        if (this::mCatalogFragment.isInitialized && NetworkUtils.isConnected()) {
            mPresenter.addRecord(mCatalogFragment.mPresenter.getPlayType())
        }
        find<AliyunVodPlayerView>(R.id.player)?.onDestroy()
        // Stops the local m3u8 server that playLocalVideo starts.
        M3u8Server.finish()
        super.onDestroyView()
    }
   override fun playVideoByVidSts(vidSts: VidSts) {
       val vidPlayerConfigGen = VidPlayerConfigGen()
       // Sets a preview length of 20 on the play config before the source reaches the player.
       vidPlayerConfigGen.setPreviewTime(20)
       vidSts.setPlayConfig(vidPlayerConfigGen)
       find<AliyunVodPlayerView>(R.id.player).setVidSts(vidSts)
   }

   override fun playLocalVideo(media: String) {
       // The local server is started before the file check, so it runs even when no file exists;
       // if the directory is missing, no source is set and the player keeps what it had.
       M3u8Server.execute(media)
       val fileDir = AppTypeUtil.getVideoDownLoadPath() + "/" + media
       if (FileUtils.isFileExists(fileDir)) {
           // For media "abc", fileDir is the download path plus "/abc", and the player fetches
           // "<fileDir>/abc.m3u8" through the loopback server on M3u8Server.PORT.
           var url = String.format("http://127.0.0.1:%d/%s", M3u8Server.PORT, "$fileDir/$media.m3u8")
           val urlSource = UrlSource()
           urlSource.setUri(url)
           find<AliyunVodPlayerView>(R.id.player).setLocalSource(urlSource)
       }
   }

   override fun setMarqueeText(text: String) {
       find<AliyunVodPlayerView>(R.id.player).setMarqueeText(text)
   }

   override fun seekToPosition(position: Int) {
       find<AliyunVodPlayerView>(R.id.player).seekTo(position)
   }

   override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (find<AliyunVodPlayerView>(R.id.player) != null) {
            // Reads the orientation from the fragment's resources instead of newConfig.
            val orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {//设置竖屏
                mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                find<AliyunVodPlayerView>(R.id.player).systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                val playerParams = find<AliyunVodPlayerView>(R.id.player).layoutParams as RelativeLayout.LayoutParams
                // Portrait keeps a 16:9 box: a screen width of 1080 gives 1080 * 9 / 16 = 607.5,
                // which toInt truncates to 607 px.
                playerParams.height = (ScreenUtils.getWidth(mActivity) * 9.0f / 16).toInt()
                playerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
                find<ImageView>(R.id.title_back).visibility = View.VISIBLE
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//设置横屏
                // On the listed devices the full-screen and immersive flags are skipped; the
                // player is still stretched to fill the screen.
                if (!isStrangePhone()) {
                    mActivity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    find<AliyunVodPlayerView>(R.id.player).systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                }
                val playerParams = find<AliyunVodPlayerView>(R.id.player).layoutParams as RelativeLayout.LayoutParams
                playerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
                playerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
                find<ImageView>(R.id.title_back).visibility = View.GONE
            }
        }
    }

    /**
     * Matches Build.DEVICE, and for two entries also Build.MANUFACTURER, against a fixed list
     * without regard to case; the outcome is logged each call.
     */
    private fun isStrangePhone(): Boolean {
        var isStrangePhone = false
        if ("mx5".equals(Build.DEVICE, ignoreCase = true)
                || "Redmi Note2".equals(Build.DEVICE, ignoreCase = true)
                || "Z00A_1".equals(Build.DEVICE, ignoreCase = true)
                || "hwH60-L02".equals(Build.DEVICE, ignoreCase = true)
                || "hermes".equals(Build.DEVICE, ignoreCase = true)
                || "V4".equals(Build.DEVICE, ignoreCase = true) && "Meitu".equals(Build.MANUFACTURER, ignoreCase = true)
                || "m1metal".equals(Build.DEVICE, ignoreCase = true) && "Meizu".equals(Build.MANUFACTURER, ignoreCase = true)) {
            isStrangePhone = true
        }
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + isStrangePhone)
        return isStrangePhone
    }

    /**
     * The brightness, in the range 0-255, goes to both the player view and the window, so both
     * agree.
     */
    private fun onScreenBrightness(brightness: Int) {

        if (find<AliyunVodPlayerView>(R.id.player) != null) {
            find<AliyunVodPlayerView>(R.id.player).screenBrightness = brightness//设置当前屏幕亮度值 0-255
            setWindowBrightness(brightness)
        }
    }

    private fun setWindowBrightness(brightness: Int) {
        val window = mActivity.window
        val lp = window.attributes
        // Maps 0-255 onto the window's 0.0-1.0 scale: 128 becomes 128 / 255 ≈ 0.502 and 255
        // becomes 1.0.
        lp.screenBrightness = brightness / 255.0f
        window.attributes = lp
    }

    private fun onPlayerCompletion() {
        // Auto-advance exists only in catalog mode; in comment mode playback just stops at the
        // end.
        if (!getIntent().getBooleanExtra("isComment", false)) {
           mCatalogFragment.mPresenter.playNext()
        }
    }

    private fun onPlayerPrepared() {
        // When PlayParameter.IS_VIDEO is true, nothing is done here and the player is not started
        // from this callback.
        if (!PlayParameter.IS_VIDEO && find<AliyunVodPlayerView>(R.id.player) != null) {
            find<AliyunVodPlayerView>(R.id.player).start()
            showBackButton()
            val duration = find<AliyunVodPlayerView>(R.id.player)?.mediaInfo?.duration
            // The presenter receives the media duration so it can decide where to seek; if the
            // media info is null, no seek is requested.
            duration?.let { mPresenter.seekToHistoryPosition(it) }
        }
    }
    private fun showBackButton() {
            // The back button shows only in portrait, matching what onConfigurationChanged does
            // for the same orientation.
            val orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                find<ImageView>(R.id.title_back).visibility = View.VISIBLE
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                find<ImageView>(R.id.title_back).visibility = View.GONE
            }
    }
    private fun saveSnapShotImg(bitmap: Bitmap?) {
        // The snapshot bitmap may be null; it is passed through to the save helper unchanged.
        DonwloadSaveImg.donwloadImg(mActivity, bitmap)
    }

    /**
     * Delivered on the main thread; either event string closes the host activity, and any other
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoEvent(event: String) {
        when (event) {
            "pay_sucess" -> finishActivity()
            "video_share_unlock_success" -> finishActivity()
        }
    }
    /**
     * Forwards brightness changes; once the fragment has been collected, get() returns null and
     * the event is dropped.
     */
    class PlayerControlViewScreenBrightnessListener(netVideoPlayFragment: NetVideoPlayFragment) : AliyunVodPlayerView.OnScreenBrightnessListener {
        private val weakReference: WeakReference<NetVideoPlayFragment>

        init {
            weakReference = WeakReference(netVideoPlayFragment)
        }

        override fun onScreenBrightness(brightness: Int) {
            val netVideoPlayFragment = weakReference.get()
            netVideoPlayFragment?.onScreenBrightness(brightness)
        }
    }

    /**
     * Forwards playback completion to onPlayerCompletion, doing nothing if the fragment is gone.
     */
    class PlayerCompletionListener(netVideoPlayFragment: NetVideoPlayFragment) : IPlayer.OnCompletionListener {
        private val mWeakReference: WeakReference<NetVideoPlayFragment>

        init {
            this.mWeakReference = WeakReference(netVideoPlayFragment)
        }

        override fun onCompletion() {
            val netVideoPlayFragment = mWeakReference.get()
            netVideoPlayFragment?.onPlayerCompletion()
        }
    }

    /**
     * Forwards the prepared event to onPlayerPrepared, doing nothing if the fragment is gone.
     */
    class PlayerPreparedListener(netVideoPlayFragment: NetVideoPlayFragment) : IPlayer.OnPreparedListener {
        private val mWeakReference: WeakReference<NetVideoPlayFragment>

        init {
            this.mWeakReference = WeakReference(netVideoPlayFragment)
        }

        override fun onPrepared() {
            val netVideoPlayFragment = mWeakReference.get()
            netVideoPlayFragment?.onPlayerPrepared()
        }
    }

    /**
     * Passes only the bitmap on to saveSnapShotImg; the width and height arguments are ignored.
     */
    class PlayerSnapShotListener(netVideoPlayFragment: NetVideoPlayFragment) : OnSnapShotListener {
        private val mWeakReference: WeakReference<NetVideoPlayFragment>

        init {
            this.mWeakReference = WeakReference(netVideoPlayFragment)
        }

        override fun onSnapShot(bm: Bitmap?, with: Int, height: Int) {
            val netVideoPlayFragment = mWeakReference.get()
            netVideoPlayFragment?.saveSnapShotImg(bm)
        }
    }

}
