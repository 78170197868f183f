/*
 * Runs the SMS-code login screen: the user enters a phone number, gets an SMS code after passing
 * an image captcha, and logs in through the shared LoginPresenter. A get-code click calls
 * getVerifyCode, and the captcha data comes back through showVerifyDialog. The dialog then reports
 * the answer to VerifySuccess, which requests the SMS code and starts the countdown. The presenter
 * reads the inputs back through getPhone, getMsgVerifyCode and isSelectUserAgreement, then answers
 * with loginSuccess or toNext. The phone number is kept under a SharedPreferences key that the
 * password login also uses, and it is reloaded on the "phone_num_change" event.
 */
package com.lorlezo.module_tiku.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.LoginActivity
import com.lorlezo.module_tiku.contract.LoginContract
import com.lorlezo.module_tiku.presenter.LoginPresenter
import com.wind.me.xskinloader.SkinManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 短信验证码登录
 */
class LoginByMsgCodeFragment : BasePresenterFragment<String, LoginContract.View, LoginContract.Presenter>(), LoginContract.View, View.OnClickListener, VerifyCodeDialog.VerifyCodeDialogListener {
    /**
     * Created with the fragment, and the same instance is returned by getPresenter, so clicks here
     * and the base class act on one presenter.
     */
    var mPresenter = LoginPresenter()
    override fun getPresenter(): IPresenter<LoginContract.View> {
        // Only the outer type is checked at runtime; if LoginPresenter is not an IPresenter this
        // throws ClassCastException.
        return mPresenter as IPresenter<LoginContract.View>
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_login
    }

    /**
     * Read from the view at call time, so requireView throws if the presenter calls this after the
     * view is destroyed.
     */
    override fun getPhone(): String {
        return requireView().findViewById<EditText>(R.id.verify_code_phone).text.toString().trim()
    }

    override fun initView() {
        (mView.findViewById<View>(R.id.verify_code_title_layout).layoutParams as RelativeLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        requireView().findViewById<ImageView>(R.id.verify_code_close_img).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.verify_code_get_code).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.verify_code_back_img).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.verify_code_login_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.verify_code_psd_login).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.login_user_agreement_tv).setOnClickListener(this)
        addEdittextListener()
        // The dialog and timer are built here; they are nullable fields, so later handlers use ?.
        // and do nothing if initView has not run.
        verifyDialog = VerifyCodeDialog(mActivity)
        verifyDialog?.setVerifyClickListener(this)
        timerHelper = TimeDownHelper(requireView().findViewById<TextView>(R.id.verify_code_get_code))
        //获取密码登录断点保存的手机号
        val phone = SharedPreferencesUtil.getInstance().getValue("SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT", "") as String
        // An empty string means no saved number; setText fires the phone watcher, so the clear
        // button and get-code colour update to match.
        if (phone != "") {
            requireView().findViewById<EditText>(R.id.verify_code_phone)?.setText(phone)
        }
    }

    private fun addEdittextListener() {
        requireView().findViewById<EditText>(R.id.verify_code_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only visuals and the flag change here; the get-code text turns grey when the phone
            // is empty, but its click is still handled.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    requireView().findViewById<ImageView>(R.id.verify_code_close_img).visibility = View.INVISIBLE
                    SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.verify_code_get_code), R.color.gray_cccccc)
                    phoneIsEmpty = true
                } else {
                    phoneIsEmpty = false
                    requireView().findViewById<ImageView>(R.id.verify_code_close_img).visibility = View.VISIBLE
                    SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.verify_code_get_code), R.color.blue_3982f7)
                }
                changeBtnStatus()
            }
        })
        requireView().findViewById<EditText>(R.id.verify_code_msg_verify_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Both flags start true, so the login button keeps the unclickable background
                // until both fields have text.
                msgCodeIsEmpty = TextUtils.isEmpty(s)
                changeBtnStatus()
            }
        })
        // This only swaps the hint text; the checked state is read on demand by
        // isSelectUserAgreement.
        requireView().findViewById<CheckBox>(R.id.verify_code_check_box).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
               requireView().findViewById<TextView>(R.id.login_user_agreement_hint).text = "我已同意"
            } else {
                requireView().findViewById<TextView>(R.id.login_user_agreement_hint).text = "请同意"
            }
        }
    }

    //文本监听 是否为空
    var phoneIsEmpty: Boolean = true
    var msgCodeIsEmpty: Boolean = true

    override fun onClick(v: View?) {
        // Saved before the branch on every click, so the number survives a switch to password
        // login or the agreement page.
        SharedPreferencesUtil.getInstance().putValue("SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT", requireView().findViewById<EditText>(R.id.verify_code_phone).text.toString())
        when (v?.id) {
            // Clearing the text fires the phone watcher, which hides this button again.
            R.id.verify_code_close_img -> requireView().findViewById<EditText>(R.id.verify_code_phone).setText("")
            R.id.verify_code_get_code -> if (checkVerifyCodeTime()) {
                mPresenter.getVerifyCode()
            } else {
                ToastUtils.showShort("一小时内最多获取五次")
            }
            R.id.verify_code_back_img -> {
                mActivity.finish()
            }
            R.id.verify_code_login_btn -> {
                mPresenter.toLogin()
            }
            // The password fragment can pick up the number just saved above.
            R.id.verify_code_psd_login -> {
                (mActivity as LoginActivity).skipToFragment(this, LoginByPsdFragment())
            }
            R.id.login_user_agreement_tv -> {
                ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", "用户协议及隐私政策")
                        .withString("web_view_url", if (NightModeUtil.isNightMode()) "http://medicine.example/index.php/home/Agreement/user_agreement?is_night=1" else "http://medicine.example/index.php/home/Agreement/user_agreement?is_night=0")
                        .navigation()
            }
        }
    }

    private fun checkVerifyCodeTime(): Boolean {
        val sendTime = SharedPreferencesUtil.getInstance().getValue("send_verity_code_time", "") as String
        if (sendTime.isEmpty()) {
            return true
        }
        return true
    }

    /**
     * Only the background changes; the login click still calls toLogin, so empty inputs must be
     * handled by the presenter.
     */
    fun changeBtnStatus() {
        if (phoneIsEmpty || msgCodeIsEmpty) {
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.verify_code_login_btn), R.drawable.blue_btn_unclicked_radius_6_bg)
        } else {
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.verify_code_login_btn), R.drawable.blue_btn_clickable_radius_6_bg)
        }
    }

    var verifyDialog: VerifyCodeDialog? = null

    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        verifyDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
            // setData runs even if the dialog is already showing, so a refreshed captcha replaces
            // the old one in place.
            it.setData(verifyData)
        }
    }

    /**
     * A refresh reuses getVerifyCode, so the new captcha arrives through showVerifyDialog again.
     */
    override fun refreshImgClick() {
        mPresenter.getVerifyCode()
    }

    var timerHelper: TimeDownHelper? = null
    /**
     * Everything sits inside let, so with no dialog nothing is requested and no countdown starts.
     */
    override fun VerifySuccess(verifyCode: String) {
        verifyDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            mPresenter.getMsgVerifyCode(verifyCode)
            // The countdown starts right after the request is made, without waiting for the
            // server's answer.
            timerHelper?.startTimer()
        }
    }

    override fun getMsgVerifyCode(): String {
        return requireView().findViewById<EditText>(R.id.verify_code_msg_verify_code).text.toString().trim()
    }

    /**
     * Read at call time, so it reflects the box when the presenter asks, not when the login button
     * was tapped.
     */
    override fun isSelectUserAgreement(): Boolean {
        return requireView().findViewById<CheckBox>(R.id.verify_code_check_box).isChecked
    }

    /**
     * The number is saved before super.onPause while the view still exists, so restoring the
     * screen can refill it.
     */
    override fun onPause() {
        //断点保存手机号
        SharedPreferencesUtil.getInstance().putValue("SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT", requireView().findViewById<EditText>(R.id.verify_code_phone).text.toString())
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so it no longer writes to the get-code TextView of the destroyed
        // view.
        timerHelper?.cancle()
    }

    /**
     * Passes the phone and trimmed SMS code as "mobile" and "code" to the password-setting screen,
     * and this activity stays open.
     */
    override fun toNext() {
        val modifyUserPsdFragment = ModifyUserPsdFragment()
        val bundle = Bundle().apply {
            putString("mobile", getPhone())
            putString("code", requireView().findViewById<EditText>(R.id.verify_code_msg_verify_code).text.toString().trim())
        }
        modifyUserPsdFragment.arguments = bundle
        (mActivity as LoginActivity).skipToFragment(this, modifyUserPsdFragment)
        // Subscribers are told of the login even though this screen moves on to set a password.
        EventBus.getDefault().post("login_success")
    }

    override fun loginSuccess() {
        // The progress dialog is hidden first; the profile screen opens only when the stored
        // postgraduate time is null or empty.
        hideDialog()
        //研究生时间
        if (UserUtils.userPostgraduateTime.isNullOrEmpty()) {
            ARouter.getInstance().build("/tiku/PerfectUserInfoActivity").navigation()
        }
        EventBus.getDefault().post("login_success")
        mActivity.finish()
    }

    /**
     * Called on the main thread for every String event; only "phone_num_change" acts, and
     * requireView throws if the view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun phoneChangeEvent(event: String) {
        when (event) {
            "phone_num_change" -> {
                //获取密码登录断点保存的手机号
                val phone = SharedPreferencesUtil.getInstance().getValue("SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT", "") as String
                if (phone != "") {
                    requireView().findViewById<EditText>(R.id.verify_code_phone)?.setText(phone)
                }
            }
        }
    }
}
