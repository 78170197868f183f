package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.text.Html
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.hyphenate.helpdesk.model.ContentFactory
import com.hyphenate.helpdesk.model.VisitorInfo
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.help.GlideHelp
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.activity.ServiceChatActivity
import com.lorlezo.lib_model.bean.App.UpdateAppBean
import com.lorlezo.lib_model.bean.personal.TimeDownData
import com.lorlezo.lib_model.bean.tiku.TiKuMessage
import com.lorlezo.lib_model.dialog.UpdateAppDialog
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyHomePageContract
import com.lorlezo.module_my.presenter.MyHomePagePresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_my_home.*

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyHomePageFragment : BasePresenterFragment<String, MyHomePageContract.View, MyHomePageContract.Presenter>(), MyHomePageContract.View, View.OnClickListener {

    var mPresenter = MyHomePagePresenter()

    override fun getPresenter(): IPresenter<MyHomePageContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_home
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // The default "0" shows lt_examine. Any other stored value hides it.
        if (SharedPreferencesUtil.getInstance().getValue("is_oppo_verify", "0") == "0"){
            lt_examine.visibility = View.VISIBLE
        } else {
            lt_examine.visibility = View.GONE
        }
        my_home_message.setOnClickListener(this)
        my_home_follow.setOnClickListener(this)
        my_home_order.setOnClickListener(this)
        my_home_coupon.setOnClickListener(this)
        my_home_setting.setOnClickListener(this)
        my_home_customer.setOnClickListener(this)
        my_home_comment.setOnClickListener(this)
        my_home_coll.setOnClickListener(this)
        select_model.setOnClickListener(this)
        my_home_title_layout.setOnClickListener(this)
        my_home_registration_info.setOnClickListener(this)
        // throttleFirst drops repeat taps within 300 ms so only one download screen opens. Unlike
        // the other entries, this path skips the network check.
        RxView.clicks(my_home_download).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/course/CourseVideoDownActivity").navigation()
            }
        }
        // This matches the toggle icon to the mode in effect when the view is built.
        if (NightModeUtil.isNightMode()) {
            SkinManager.get().setImageDrawable(select_model, R.drawable.my_home_light)
        } else {
            SkinManager.get().setImageDrawable(select_model, R.drawable.my_home_night)
        }
        my_home_updata.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A null bean means no newer version was found, matching showUpdateApp.
                if (mPresenter.updateAppBean != null) {
                    UpdateAppDialog(mActivity, mPresenter.updateAppBean!!.version_downurl,mPresenter.updateAppBean!!.version_content, true).show()
                } else {
                    ToastUtils.showShort("已经是最新版本")
                }
            }
        })
        checkHaveNewMessage()
    }

    override fun initData() {
        // A logged-out user gets the countdown from the presenter, which returns through
        // setUnloginTime.
        if (UserUtils.isOnlyLogin()) {
            getLoginData()
        } else {
            getUnloginData()
        }
        mPresenter.getUpdateVersion()
    }

    fun getLoginData() {
        my_home_login_layout.visibility = View.VISIBLE
        my_home_unlogin_tv.visibility = View.GONE
        Glide.with(mActivity).load(UserUtils.getUserIcon()).apply(GlideHelp.defaultOptions()).into(my_home_user_icon)
        my_home_user_name.text = UserUtils.getUserName()
        my_home_app_name.text = "健康管理师"
        calculateTime(UserUtils.getUserPostgraduateDateDown())
    }

    //收到客服消息
    fun receiveServiceMsg(){
        // The count is persisted so the badge survives restarts. checkHaveNewMessage shows the
        // badge whenever this value is above 0.
        var count = SharePreferencesUserUtil.getInstance().getValue("hx_message_count",0)
        SharePreferencesUserUtil.getInstance().putValue("hx_message_count",count + 1)
        tv_new_service_msg.visibility = View.VISIBLE
    }

    fun getUnloginData() {
        my_home_login_layout.visibility = View.GONE
        my_home_unlogin_tv.visibility = View.VISIBLE
        my_home_user_icon.setImageResource(R.drawable.unlogin_user_icon)
        mPresenter.getUnLoginTimeDown()
    }

    private fun calculateTime(timeDown: String?) {
        if (timeDown == null || timeDown.isEmpty()) {
            return
        }
        // The value is an exam time in epoch seconds, so it is compared against the current time
        // in seconds. It must be all digits, because toLong throws NumberFormatException
        // otherwise. A past exam shows a full bar and 0 days.
        if (timeDown.toLong() < System.currentTimeMillis() / 1000) {
            personal_progress.setMax(100)
            personal_progress.setProgress(100)
            showTimeDown(0)
        } else {
            // An exam after this year's last millisecond gets a fixed 10-of-100 bar, because a
            // year-based total does not apply. Only the day count is real.
            if (timeDown.toInt() > getYearEndTime() / 1000) {
                val timeDownData = ((timeDown.toInt() - System.currentTimeMillis() / 1000) / 86400)
                personal_progress.setMax(100)
                personal_progress.setProgress(10)
                showTimeDown(timeDownData)
            } else {
                // The total is the number of days from Jan 1 to the exam, and progress is the days
                // already elapsed. Example: with the exam 200 days after Jan 1 and 150 days still
                // left, max is 200 and progress is 50. Integer division truncates partial days.
                val timeDownTotalData = ((timeDown.toInt() - getYearBeginTime() / 1000) / 86400)
                val daysLeft = ((timeDown.toInt() - System.currentTimeMillis() / 1000) / 86400)
                personal_progress.setMax(timeDownTotalData.toInt())
                personal_progress.setProgress(timeDownTotalData.toInt() - daysLeft.toInt())
                showTimeDown(daysLeft)
            }
        }
    }

    private fun showTimeDown(time: Long) {
        // Night mode uses a darker highlight for the day count.
        if (NightModeUtil.isNightMode()) {
            my_home_title_time_down.text = Html.fromHtml("距离考试还剩 <font color='#b0930b'>$time</font> 天")
        } else {
            my_home_title_time_down.text = Html.fromHtml("距离考试还剩 <font color='#ffd617'>$time</font> 天")
        }
    }

    override fun onClick(v: View?) {
        // The network check runs before the login check, so an offline tap always shows the toast.
        // A tap while logged out does nothing.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("无网络，请检查网络设置")
            return
        }
        if (!UserUtils.isLogin()) {
            return
        }
        when (v?.id) {
            R.id.my_home_message -> {
                ARouter.getInstance().build("/my/MyMessageActivity").navigation()
            }
            R.id.my_home_follow -> {
                ARouter.getInstance().build("/my/MyFollowActivity").navigation()

            }
            R.id.my_home_comment -> {
                ARouter.getInstance().build("/my/MyCommentActivity").withInt("where_from", 1).navigation()

            }
            R.id.my_home_coll -> {
                ARouter.getInstance().build("/my/MyCollectionActivity").navigation()
            }
            R.id.my_home_order -> {
                ARouter.getInstance().build("/my/MyOrderActivity").navigation()
            }
            R.id.my_home_coupon -> {
                ARouter.getInstance().build("/my/MyCouponActivity").navigation()
            }
            R.id.my_home_setting -> {
                ARouter.getInstance().build("/my/SettingActivity").navigation()
            }
            R.id.my_home_customer -> {
                // The unread counter and badge are cleared before the chat client check. They stay
                // cleared even when the chat client is not logged in and no chat opens.
                SharePreferencesUserUtil.getInstance().putValue("hx_message_count",0)
                tv_new_service_msg.visibility = View.GONE
                val chatClient = ChatClient.getInstance()
                if (chatClient.isLoggedInBefore()) {
                    val info: VisitorInfo = ContentFactory.createVisitorInfo(null)
                    // Nickname and name both take the form "<app_name>-<user name>".
                    info.nickName(resources.getString(com.lorlezo.module_course.R.string.app_name) + "-" + UserUtils.getUserName())
                            .name(resources.getString(com.lorlezo.module_course.R.string.app_name) + "-" + UserUtils.getUserName())
                            .phone(UserUtils.getUserPhone())
                    val intent = IntentBuilder(mActivity)
                            .setTargetClass(ServiceChatActivity::class.java)
                            .setVisitorInfo(info)
                            .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                            .build()
                    startActivity(intent)
                }

            }
            R.id.my_home_title_layout -> {
                ARouter.getInstance().build("/my/EditUserInfoActivity").navigation()
            }
            R.id.select_model -> {
                // The icon shows the mode a tap switches to, so night mode shows the light icon.
                // The avatar is dimmed to 0.5 alpha in night mode.
                if (!NightModeUtil.isNightMode()) {
                    NightModeUtil.setNightMode()
                    SkinManager.get().setImageDrawable(select_model, R.drawable.my_home_light);
                    my_home_user_icon.alpha = 0.5f
                } else {
                    NightModeUtil.setDayMode()
                    SkinManager.get().setImageDrawable(select_model, R.drawable.my_home_night);
                    my_home_user_icon.alpha = 1.0f

                }
                // Other screens receive this string. receiveEvent here re-applies whichever mode
                // is now current.
                EventBus.getDefault().post("night_mode_change")
            }
            R.id.my_home_registration_info->{
                ARouter.getInstance().build("/my/MyRegistrationInfoActivity").navigation()
            }
        }
    }

    override fun showUpdateApp(updateBean: UpdateAppBean?, canClose: Boolean) {
        // A non-null bean means a newer version exists, so the new-version marker is shown.
        if (updateBean != null) {
            my_home_current_version.text = "(v" + AppUtils.getAppVersionName() + ")"
            tv_new_version.visibility = View.VISIBLE
        } else {
            my_home_current_version.text = "(v" + AppUtils.getAppVersionName() + ") 当前已经是最新版本"
            tv_new_version.visibility = View.GONE
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change" -> {
                if (NightModeUtil.isNightMode()) {
                    NightModeUtil.setNightMode()
                } else {
                    NightModeUtil.setDayMode()
                }
            }
            "modify_user_nick_name" -> {
                my_home_user_name.text = UserUtils.getUserName()
            }
            "modify_user_icon_success" -> {
                Glide.with(mActivity).load(UserUtils.getUserIcon()).apply(GlideHelp.defaultOptions()).into(my_home_user_icon)
            }
            "login_success","register_success" ,"perfect_user_info_success"-> {
                getLoginData()
            }
            "logout_success" -> {
                getUnloginData()
            }
            "be_knocked_down" -> {
                getUnloginData()
            }
            "moify_postgraduate_time_success" -> {
                calculateTime(UserUtils.getUserPostgraduateDateDown())
            }
        }
    }

    override fun setUnloginTime(data: TimeDownData) {
        calculateTime(data.ctime)
    }

    /**
     * 获取当前时间所在年的开始时间戳
     */
    private fun getYearBeginTime(): Long {
        val c = Calendar.getInstance()
        c.timeZone = TimeZone.getDefault()
        c.timeInMillis = System.currentTimeMillis()
        c.add(Calendar.YEAR, 0)
        c.add(Calendar.DATE, 0)
        c.add(Calendar.MONTH, 0)
        // This is Jan 1 at local midnight of the current year, used as the start of the progress
        // bar.
        c.set(Calendar.DAY_OF_YEAR, 1)
        c[Calendar.HOUR_OF_DAY] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        c[Calendar.MILLISECOND] = 0
        return c.timeInMillis
    }

    /**
     * 获取当前时间所在年的结束时间戳
     */
    private fun getYearEndTime(): Long {
        val c = Calendar.getInstance()
        c.timeZone = TimeZone.getDefault()
        c.timeInMillis = System.currentTimeMillis()
        val year = c[Calendar.YEAR]
        c.clear()
        c[Calendar.YEAR] = year
        c[Calendar.HOUR_OF_DAY] = 23
        c[Calendar.MINUTE] = 59
        c[Calendar.SECOND] = 59
        c[Calendar.MILLISECOND] = 999
        // After clear() and setting the year, the date is Jan 1. Rolling DAY_OF_YEAR back by one
        // wraps to Dec 31 of the same year without changing the year, giving 23:59:59.999 on the
        // last day in the default time zone.
        c.roll(Calendar.DAY_OF_YEAR, -1)
        return c.timeInMillis
    }

    override fun onResume() {
        super.onResume()
        // This runs again on resume so badges reflect messages that arrived while another screen
        // was open.
        checkHaveNewMessage()
    }

    private fun checkHaveNewMessage() {
        val isHaveNewMessage = SharedPreferencesUtil.getInstance().getValue("receiver_message", false) as Boolean
        if (isHaveNewMessage) {
            tv_new_message.visibility = View.VISIBLE
        } else {
            tv_new_message.visibility = View.GONE
        }

        val haveServiceMsg = SharePreferencesUserUtil.getInstance().getValue("hx_message_count", 0)
        if (haveServiceMsg > 0) {
            tv_new_service_msg.visibility = View.VISIBLE
        } else tv_new_service_msg.visibility = View.GONE
    }

    /**
     * This runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlerEvent(event: String) {
        if (event == "receiver_new_message") {
            checkHaveNewMessage()
        }
    }

    /**
     * 切换题库版本
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tiKuChange(event: TiKuMessage) {
    }

}
