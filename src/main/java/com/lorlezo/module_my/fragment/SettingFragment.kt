/*
 * Settings screen: initView registers this fragment as click handler for every row and the logout
 * button, and creates the logout confirmation dialog, so it must run before any click. onClick
 * then sends each row to an ARouter page, an app-market intent, a bottom share popup or the
 * confirmation dialog. The popup hands its inflated view to getChildView, whose throttled buttons
 * pass a share type to shareWXAndQQ and then close the popup. Confirming the dialog calls back
 * into onButtonClick, which ends the session.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.ConstantsUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.SettingConstract
import com.lorlezo.module_my.presenter.SettingPresenter

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_setting.*

import org.greenrobot.eventbus.EventBus

/**
 * 设置界面
 */
class SettingFragment : BasePresenterFragment<String,SettingConstract.View, SettingConstract.Presenter>(),
        SettingConstract.View, View.OnClickListener, HintDialog.ConfrimButtonListener, CommonPopWindow.ViewClickListener {

    //初始化分享需要的回调
    private var mShareListener = object : ShareUtils.ShareListener {}
    /**
     * Created in initView with this fragment as its confirm listener, so confirming calls
     * onButtonClick; it stays null until then, and the safe calls below skip showing it.
     */
    var mDialog:HintDialog?=null
    /**
     * Handed to the base class through getPresenter.
     */
    var presenter = SettingPresenter()

    override fun getPresenter(): IPresenter<SettingConstract.View> {
        return presenter
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_setting
    }

    override fun initView() {
        setting_function_introduction_layout.setOnClickListener(this)
        setting_to_score_layout.setOnClickListener(this)
        setting_share_layout.setOnClickListener(this)
        setting_feedBack_layout.setOnClickListener(this)
        setting_user_agreement_layout.setOnClickListener(this)
        setting_about_layout.setOnClickListener(this)
        setting_logout_btn.setOnClickListener(this)
        mDialog = HintDialog(mActivity, this)
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens. The introduction
     * and agreement rows pick the night or day variant of their image or page by checking
     * NightModeUtil.isNightMode at click time, so a theme change is reflected on the next tap.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //功能介绍
            R.id.setting_function_introduction_layout -> ARouter.getInstance()
                    .build("/my/FunctionIntroductionActivity")
                    .withString("title","功能介绍")
                    .withString("url",if (!NightModeUtil.isNightMode()){
                        "http://assets.example/Public/default/explain_img/gongnengshuoming.png"
                    }else{
                        "http://assets.example/Public/default/explain_img/night_gongnengshuoming.png"
                    })
                    .navigation()
            //反馈
            R.id.setting_feedBack_layout -> ARouter.getInstance()
                    .build("/my/FeedBackActivity")
                    .navigation()
            //用户协议
            R.id.setting_user_agreement_layout -> ARouter.getInstance()
                    .build("/module_model/WebViewActivity")
                    .withString("web_view_title", "用户协议及隐私政策")
                    .withString("web_view_url", if (NightModeUtil.isNightMode()) {
                        "http://docs.example/index.php/home/Agreement/user_agreement?is_night=1"
                    } else {
                        "http://docs.example/index.php/home/Agreement/user_agreement?is_night=0"
                    })
                    .navigation()
            //关于
            R.id.setting_about_layout -> ARouter.getInstance()
                    .build("/my/AboutActivity")
                    .navigation()
            //去市场打分
            R.id.setting_to_score_layout -> {
                // An empty package name leaves the intent unpinned, so the system may open any app
                // that handles market URIs.
                toMarket("")
            }
            //去分享
            R.id.setting_share_layout -> {
                showShareDialot()
            }
            //退出登录
            R.id.setting_logout_btn -> {
                // The dialog is shown first and its text is set on every tap, because one dialog
                // instance is reused.
                mDialog?.show()
                mDialog?.setContent("是否确定退出登录")
            }
        }

    }

    //去分享
    private fun showShareDialot() {
        // Inflates pop_share_wx_qq at full width and content height, anchored to the bottom of
        // setting_root_layout, with the background dimmed to 0.6 alpha; outside touches do not
        // close it. This fragment is registered as its ViewClickListener, whose getChildView wires
        // the buttons.
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_share_wx_qq)
                .setBackgroundDrawable(BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setOutsideTouchable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .setTitle("")
                .setSonTitle("")
                .build(mActivity)
                .showAtLocation(setting_root_layout, Gravity.BOTTOM, 0, 0)
    }

    /**
     * The Disposables returned by subscribe are not kept, which is what the lint suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    override fun getChildView(popupWindow: PopupWindow?, view: View?, layoutResId: Int) {
        // view!! throws if no view is passed. throttleFirst lets through only the first click in
        // each 300 ms window, so two taps 100 ms apart trigger a single dismiss or share.
        RxView.clicks(view!!.findViewById(R.id.tv_cancel))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe { popupWindow?.dismiss() }
        RxView.clicks(view.findViewById(R.id.ll_wx_friend)).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                        popupWindow?.dismiss()
                    }
                })
        RxView.clicks(view.findViewById(R.id.ll_wx_around)).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
                        popupWindow?.dismiss()
                    }
                })
        RxView.clicks(view.findViewById(R.id.ll_qq_class)).throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
                        popupWindow?.dismiss()
                    }
                })
    }
    //微信和QQ分享
    private fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE) {
        // Each branch calls the matching ShareUtils method with the same ConstantsUtil title,
        // text, image URL and link plus mShareListener. mActivity is cast to Activity for these
        // calls.
        when (v) {
            ShareUtils.SHARE_TYPE.QQ -> ShareUtils.shareQQ(this@SettingFragment.mActivity as Activity,
                    ConstantsUtil.shareTitle, ConstantsUtil.shareContent, ConstantsUtil.shareImageUrl, ConstantsUtil.shareUrl, mShareListener)
            ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE -> ShareUtils.shareWeiXinCircle(this@SettingFragment.mActivity as Activity
                    , ConstantsUtil.shareTitle, ConstantsUtil.shareContent, ConstantsUtil.shareImageUrl, ConstantsUtil.shareUrl, mShareListener)
            ShareUtils.SHARE_TYPE.WEIXIN -> ShareUtils.shareWeiXin(this@SettingFragment.mActivity as Activity,
                    ConstantsUtil.shareTitle, ConstantsUtil.shareContent, ConstantsUtil.shareImageUrl, ConstantsUtil.shareUrl, mShareListener)
        }
    }


    //去应用市场
    private fun toMarket(marketPkg: String) {
        // The details URI names a fixed application id, so it opens that app's store page whatever
        // the caller passes.
        val uri = Uri.parse("market://details?id=com.lorlezo.health")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK starts the store in its own task rather than inside this activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (marketPkg.isNotEmpty()) {
            intent.`package` = marketPkg
        }
        // startActivity throws when no installed app handles the URI; the exception is only
        // printed, so the tap has no visible effect.
        try {
            mActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs after the user confirms: it clears the login, shows a toast and finishes the host
     * activity. finish() does not end this method, so the database still switches to user "0" and
     * the "logout_success" string is posted on the default EventBus for its subscribers.
     */
    override fun onButtonClick() {
        UserUtils.logOut()
        ToastUtils.showShort("退出登录成功")
        mActivity.finish()
        SqLiteHelper.getInstance().changeUser("0")
        EventBus.getDefault().post("logout_success")
    }





}
