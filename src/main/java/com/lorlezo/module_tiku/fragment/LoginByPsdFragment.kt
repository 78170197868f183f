/*
 * Drives the phone-and-password login screen, where the presenter pulls input through getPhone and
 * getPsd and calls back loginSuccess once login succeeds. Two text watchers keep phoneIsEmpty and
 * psdIsEmpty in step with the inputs, which decide the clear icons' visibility and the login
 * button background. One click handler serves all seven registered views. The phone text is
 * written to shared preferences on pause under the key initView reads back, and string events go
 * out over EventBus for other screens.
 */
package com.lorlezo.module_tiku.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.LoginActivity
import com.lorlezo.module_tiku.contract.LoginByPsdConstract
import com.lorlezo.module_tiku.presenter.LoginByPsdPresenter
import com.wind.me.xskinloader.SkinManager

import org.greenrobot.eventbus.EventBus

class LoginByPsdFragment : BasePresenterFragment<String,LoginByPsdConstract.View,LoginByPsdConstract.Preserent>(), LoginByPsdConstract.View,View.OnClickListener {
    /**
     * True while the password shows as plain text; starts false to match the
     * PasswordTransformationMethod set in initView, and only the eye icon flips it.
     */
    var showPsd = false
    /**
     * Both flags start true and change only in the watchers' afterTextChanged, so the button
     * background is left as the layout sets it until the first edit.
     */
    var phoneIsEmpty = true
    var psdIsEmpty = true
    /**
     * Trims surrounding whitespace; the view!! throws if the presenter calls this after the
     * fragment's view is gone.
     */
    override fun getPhone(): String {
        return view!!.findViewById<EditText>(R.id.login_by_psd_phone).text.trim().toString()
    }

    override fun getPsd(): String {
        return view!!.findViewById<EditText>(R.id.login_by_psd_psd).text.trim().toString()
    }
    /**
     * Kept as the concrete type so onClick can call loginByPsd directly; getPresenter hands out
     * this same instance.
     */
    private var presenter = LoginByPsdPresenter()
    override fun getPresenter(): IPresenter<LoginByPsdConstract.View> = presenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_login_by_psd
    }

    /**
     * The cast assumes rl_title exists and sits in a LinearLayout; its top margin equals the
     * status bar height.
     */
    override fun initView() {
        (mView?.findViewById<View>(R.id.rl_title)?.layoutParams as LinearLayout.LayoutParams)
                .topMargin = BarUtils.getStatusBarHeight()
        view?.findViewById<EditText>(R.id.login_by_psd_psd)?.transformationMethod = PasswordTransformationMethod()
        // Listeners go on before the saved phone is restored, so that setText fires the watcher,
        // showing the phone clear icon and updating the button background.
        initListener()
        val tempPhone = SharedPreferencesUtil.getInstance()
                .getValue("SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT","") as String
        // The empty-string default from the read above means no number was saved, so the field is
        // left alone.
        if (tempPhone != "") {
            view?.findViewById<EditText>(R.id.login_by_psd_phone)?.setText(tempPhone)
        }

    }
    private fun initListener(){
        view?.findViewById<TextView>(R.id.login_by_msg_code)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.login_by_psd_look_img)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.login_by_psd_clear_img)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.login_by_psd_back)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.login_by_psd_loginbtn)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.login_by_psd_forgot_psd)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.login_by_psd_phone_clear_img)?.setOnClickListener(this)
        //编辑手机号输入框
        view?.findViewById<EditText>(R.id.login_by_psd_phone)?.addTextChangedListener(object : TextWatcher{
            // For example, typing "1" into an empty field sets phoneIsEmpty to false and shows the
            // clear icon, and the button turns to the clickable background only if the password is
            // also non-empty.
            override fun afterTextChanged(s: Editable?) {
                phoneIsEmpty = TextUtils.isEmpty(s)
                if (phoneIsEmpty) {
                    view?.findViewById<ImageView>(R.id.login_by_psd_phone_clear_img)?.visibility = View.INVISIBLE
                } else {
                    view?.findViewById<ImageView>(R.id.login_by_psd_phone_clear_img)?.visibility = View.VISIBLE
                }
                changeLoginBtnBg()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        //编辑密码输入框
        view?.findViewById<EditText>(R.id.login_by_psd_psd)?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                psdIsEmpty = TextUtils.isEmpty(s)
                if (psdIsEmpty) {
                    view?.findViewById<ImageView>(R.id.login_by_psd_clear_img)?.visibility = View.INVISIBLE
                } else {
                    view?.findViewById<ImageView>(R.id.login_by_psd_clear_img)?.visibility = View.VISIBLE
                }
                changeLoginBtnBg()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }
    /**
     * Only the background changes; the login click listener stays attached in both states, so
     * clicks still reach the presenter.
     */
    private fun changeLoginBtnBg(){
        if(!phoneIsEmpty&&!psdIsEmpty){
            SkinManager.get().setViewBackground(
                    view?.findViewById<TextView>(R.id.login_by_psd_loginbtn),
                    R.drawable.blue_btn_clickable_radius_6_bg)
        }else{
            SkinManager.get().setViewBackground(
                    view?.findViewById<TextView>(R.id.login_by_psd_loginbtn),
                    R.drawable.blue_btn_unclicked_radius_6_bg)
        }
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.login_by_psd_clear_img->{
                view?.findViewById<EditText>(R.id.login_by_psd_psd)?.setText("")
            }
            // Swapping the transformation method between hidden and shown, then moving the cursor
            // to the end of the text, with the icon and showPsd updated to match.
            R.id.login_by_psd_look_img->{
                if(showPsd){
                    view?.findViewById<EditText>(R.id.login_by_psd_psd)?.transformationMethod = PasswordTransformationMethod()
                    view?.findViewById<EditText>(R.id.login_by_psd_psd)?.setSelection(view?.findViewById<EditText>(R.id.login_by_psd_psd)?.text?.length!!)
                    SkinManager.get().setImageDrawable(
                            view?.findViewById<ImageView>(R.id.login_by_psd_look_img),R.drawable.hide_psd_icon
                    )
                    showPsd = false
                }else{
                    view?.findViewById<EditText>(R.id.login_by_psd_psd)?.transformationMethod = HideReturnsTransformationMethod()
                    view?.findViewById<EditText>(R.id.login_by_psd_psd)?.setSelection(view?.findViewById<EditText>(R.id.login_by_psd_psd)?.text?.length!!)
                    SkinManager.get().setImageDrawable(
                        view?.findViewById<ImageView>(R.id.login_by_psd_look_img),R.drawable.show_psd_icon
                    )
                    showPsd = true
                }
            }
            R.id.login_by_psd_back->{
                mActivity.finish()
            }

            // Hands control to the activity's back handling, whereas the back icon finishes the
            // activity outright.
            R.id.login_by_msg_code->{
                mActivity.onBackPressed()
            }
            R.id.login_by_psd_loginbtn->{
                presenter.loginByPsd()
            }
            // Needs the hosting activity to be a LoginActivity, or the cast throws.
            R.id.login_by_psd_forgot_psd->{
                (mActivity as LoginActivity).skipToFragment(this@LoginByPsdFragment,ForgetPsdFragment())
            }
            R.id.login_by_psd_phone_clear_img->{
                view?.findViewById<EditText>(R.id.login_by_psd_phone)?.setText("")
            }
        }
    }

    /**
     * Runs before super.onPause so the current phone text, possibly null if the view is gone, is
     * stored and "phone_num_change" is posted on every pause, even if the text did not change.
     */
    override fun onPause() {
        SharedPreferencesUtil.getInstance()
                .putValue("SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT",
                        view?.findViewById<EditText>(R.id.login_by_psd_phone)?.text?.toString())
        EventBus.getDefault().post("phone_num_change")
        super.onPause()
    }

    /**
     * The "login_success" event is posted before the activity finishes. finish() does not stop
     * this method, so the route to PerfectUserInfoActivity is still opened when isOnlyLogin is
     * true and the postgraduate time is empty.
     */
    override fun loginSuccess() {
        EventBus.getDefault().post("login_success")
        hideDialog()
        mActivity.finish()
        if (UserUtils.isOnlyLogin()&&UserUtils.getUserPostgraduateTime().isEmpty()){
            ARouter.getInstance().build("/tiku/PerfectUserInfoActivity")
                    .navigation()
        }
    }
}
