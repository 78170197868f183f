/*
 * Runs a splash countdown from 5, driven by a Handler that ticks each second and lowers current
 * unless the screen is paused. At zero, or on a tap of the timer panel, it asks for storage and
 * calendar permissions and then lets the presenter go to the main screen. Once the presenter holds
 * start images and three or fewer seconds remain, a remote background is shown whose tap can open
 * its link. When the isOnce preference is true, it routes to the welcome screen and finishes
 * instead. Each start resets is_oppo_verify, and the value the presenter fetches is stored through
 * getExamine.
 */
package com.lorlezo.health.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Patterns
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.health.R
import com.lorlezo.lib_common.base.activity.BasePresenterActivity
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.help.PermissionManager
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.App.StartImages
import com.lorlezo.xiyizyys.contract.SplashContract
import com.lorlezo.xiyizyys.presenter.SplashPresenter
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 启动页面
 */
class SplashActivity : BasePresenterActivity<String, SplashContract.View, SplashContract.Presenter>(), SplashContract.View, CancelAdapt {

    /**
     * Seconds left; only handleMessage lowers it, by one per unpaused tick.
     */
    private var current = 5L

    /**
     * While true, ticks keep firing but current stays put, which freezes the countdown; onPause
     * and the skip tap set it, and onResume clears it.
     */
    var isPause = false

    private var mHandler: TimeHandler = TimeHandler(this)

    class TimeHandler(activity: SplashActivity) : Handler() {
        // Held weakly so a queued message does not keep a finished activity alive; a null get()
        // makes the tick do nothing.
        private val weakReference: WeakReference<SplashActivity> = WeakReference(activity)
        // Ensures the background is loaded and its click listener attached at most once.
        private var isShowBg = false
        override fun handleMessage(msg: Message?) {
            val activity = weakReference.get()
            activity?.apply {
                if (!isPause) {
                    current -= 1
                }
                findViewById<TextView>(R.id.tv_time).text = "剩余 $current"
                // Trace from 5: unpaused ticks at 1 s to 5 s give 4, 3, 2, 1, 0. The fifth tick
                // schedules nothing more and starts the permission request.
                if (current > 0) {
                    mHandler.sendMessageDelayed(Message.obtain(), 1000)
                } else {
                    PermissionManager.storageAndcalendar(activity) {
                        mPresenter.goToMain()
                    }
                }
                // Checked after the countdown step, so on unpaused ticks this first passes at
                // current 3, on the second tick. Images that arrive later are shown on the next
                // tick, but only if one still runs.
                if (current<=3 && mPresenter.startImages!=null && !isShowBg){
                    isShowBg = true
                    showBg(mPresenter.startImages!!)
                }
            }
            super.handleMessage(msg)
        }
    }

    var mPresenter = SplashPresenter()
    override fun getPresenter(): IPresenter<SplashContract.View> = mPresenter

    override fun initLayout(): Int = R.layout.activity_splash

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        if (NightModeUtil.isNightMode()){
            NightModeUtil.setNightMode()
        }else{
            NightModeUtil.setDayMode()
        }
        startPage()
        startImgAnim()
    }

    private fun startImgAnim() {
        //图片的跳动的动画
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        // The top image fades in while moving down by 5% of its own height; fillAfter keeps it at
        // that end position.
        val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.00f,
                Animation.RELATIVE_TO_SELF, 0.00f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.05f)
        // Passing false gives each child its own interpolator; the duration set on the set applies
        // to both children.
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(translateAnimation)
        animationSet.duration = 1000
        animationSet.fillAfter = true
        findViewById<ImageView>(R.id.iv_img_1).startAnimation(animationSet)

        val alphaAnimation2 = AlphaAnimation(0.0f, 1.0f)
        // The second image fades in while sliding up from one full height below its place.
        val translateAnimation2 = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f)
        val animationSet2 = AnimationSet(false)
        animationSet2.addAnimation(alphaAnimation2)
        animationSet2.addAnimation(translateAnimation2)
        animationSet2.duration = 1000
        animationSet2.fillAfter = true
        findViewById<ImageView>(R.id.iv_img_2).startAnimation(animationSet2)
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    @SuppressLint("CheckResult")
    override fun showBg(img: StartImages) {
        LogUtils.i("huanghai", "启动图-->" + img.img_url)
        Glide.with(mActivity).load(img.img_url).apply(GlideHelp.splashOptions()).into(findViewById<ImageView>(R.id.iv_bg))
        RxView.clicks(findViewById<ImageView>(R.id.iv_bg)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            // The link opens only when it is non-empty and passes the WEB_URL pattern or URLUtil's
            // check; otherwise the tap does nothing.
            if (img.start_url.isNotEmpty() && (Patterns.WEB_URL.matcher(img.start_url).matches() || URLUtil.isValidUrl(img.start_url))) {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                intent.data = Uri.parse(img.start_url)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }
    override fun onDestroy() {
        // Drops queued ticks, so no countdown step or navigation runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getContext(): Context = mActivity

    @SuppressLint("CheckResult")
    private fun startPage() {
        findViewById<RelativeLayout>(R.id.rl_left_time).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_time).text = "剩余 $current"
        // When isOnce is true the countdown never starts, though the lines after this branch still
        // run.
        val isOnce = SharedPreferencesUtil.getInstance().getValue("isOnce", true) as Boolean
        if (isOnce) {
            ARouter.getInstance().build("/app/WelcomeActivity").navigation()
            finishActivity()
        } else {
            mPresenter.getStartData()
            // The first tick comes one second after start, so the shown number drops from 5 to 4
            // after one second.
            mHandler.sendMessageDelayed(Message.obtain(), 1000)
        }
        // Reset to "0" on every start; toExamine then asks the API, and getExamine overwrites it
        // with the value it receives.
        SharedPreferencesUtil.getInstance().putValue("is_oppo_verify", "0")
        mPresenter.toExamine()
        RxView.clicks(findViewById<RelativeLayout>(R.id.rl_left_time)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            // Stops decrements, so the countdown cannot also reach zero and start goToMain a
            // second time.
            isPause = true
            // The tap goes through the same permission request as the end of the countdown; the
            // timer text is disabled only when that callback runs.
            PermissionManager.storageAndcalendar(this){
                findViewById<TextView>(R.id.tv_time).isEnabled = false
                mPresenter.goToMain()
            }
        }
    }

    override fun getExamine(data: String) {
        LogUtils.aTag("str--------->", data)
        SharedPreferencesUtil.getInstance().putValue("is_oppo_verify", data)
    }
}
