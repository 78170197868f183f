/*
 * Builds the change-password screen: it shows the user's phone number partly hidden, gets an SMS
 * code through a picture-code dialog, and sends the new password through the shared edit-info
 * presenter. Pressing the get-code button asks the presenter for a picture code, which the view
 * shows in VerifyCodeDialog. When the dialog reports success, the fragment asks for the SMS code
 * and starts a countdown on the get-code button. Text watchers on both inputs recolour the confirm
 * button. Submitting checks that both fields are filled, and a success callback leaves the screen.
 */
package com.lorlezo.module_my.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.SchoolData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.EditUserInfoActivity
import com.lorlezo.module_my.contract.EditUserInfoContract
import com.lorlezo.module_my.presenter.EditUserInfoPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_modify_user_pwd.*

class ModifyUserPwdFragment : BasePresenterFragment<String, EditUserInfoContract.View, EditUserInfoContract.Presenter>(), EditUserInfoContract.View, VerifyCodeDialog.VerifyCodeDialogListener {

    // The dialog and the countdown helper are created in initView, so both stay null until the
    // view is built; the safe calls below depend on that.
    var mPresenter: EditUserInfoPresenter = EditUserInfoPresenter()
    var verifyDialog: VerifyCodeDialog? = null
    var timerHelper: TimeDownHelper? = null

    override fun getPresenter(): IPresenter<EditUserInfoContract.View> {
        return mPresenter

    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_modify_user_pwd

    }

    override fun initView() {
        (mActivity as EditUserInfoActivity).setDefaultTitle("修改密码")
        val userPhone = UserUtils.getUserPhone()
        val builder = StringBuilder()
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678"; the
        // phone string must have at least 4 characters or substring throws.
        builder.append(userPhone.substring(0, 3)).append("****").append(userPhone.substring(userPhone.length - 4, userPhone.length))
        modify_pwd_phone_info.text = "您的登录的手机号是: ${builder}"
        modify_user_pwd_get_code.setOnClickListener {
            mPresenter.getVerifyCode()
        }
        verifyDialog = VerifyCodeDialog(mActivity)
        verifyDialog?.setVerifyClickListener(this)
        // The countdown is bound to the same get-code button, and it is started only from
        // VerifySuccess.
        timerHelper = TimeDownHelper(modify_user_pwd_get_code)
        modify_user_pwd_btn.setOnClickListener {
            val verifyCode = modify_user_pwd_code.text
            // Blank or whitespace-only input counts as empty, so a code of "  " is rejected here
            // and the password is never checked.
            if (TextUtils.isEmpty(verifyCode.toString().trim())) {
                ToastUtils.showShort("请输入验证码")
                return@setOnClickListener
            }
            val password = modify_user_pwd_new_pwd.text
            if (TextUtils.isEmpty(password.toString().trim())) {
                ToastUtils.showShort("请输入密码")
                return@setOnClickListener
            }
            // Both values are trimmed before sending, so any spaces around the password are
            // dropped.
            mPresenter.modifyUserPsd(modify_user_pwd_code.text.toString().trim(), modify_user_pwd_new_pwd.text.toString().trim())
        }
        addListener()
        modify_user_pwd_look_img.setOnClickListener {
            // showPsd starts false, so the first tap shows the password as plain text with the
            // show icon, and the next tap hides it again.
            if (showPsd) {
                modify_user_pwd_new_pwd!!.transformationMethod = PasswordTransformationMethod()
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                modify_user_pwd_new_pwd!!.setSelection(modify_user_pwd_new_pwd!!.text.length)
                SkinManager.get().setImageDrawable(modify_user_pwd_look_img, R.drawable.hide_psd_icon)
                showPsd = false
            }else{
                modify_user_pwd_new_pwd!!.transformationMethod = HideReturnsTransformationMethod()
                modify_user_pwd_new_pwd!!.setSelection(modify_user_pwd_new_pwd!!.text.length)
                SkinManager.get().setImageDrawable(modify_user_pwd_look_img, R.drawable.show_psd_icon)

                showPsd = true
            }
        }
    }

    // Tracks whether the new-password field currently shows plain text; only the look-icon click
    // changes it.
    var showPsd = false


    // Both watchers call the same check, so an edit in either field recolours the button from the
    // current contents of both.
    fun addListener() {
        modify_user_pwd_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeBtnStatus()//确定按钮状态处理
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        modify_user_pwd_new_pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeBtnStatus()//确定按钮状态处理
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    // Only the background changes here; the button stays clickable, and the emptiness checks in
    // its click listener still guard submission.
    fun changeBtnStatus() {
        val password = modify_user_pwd_new_pwd.text
        val verifyCode = modify_user_pwd_code.text
        if (!TextUtils.isEmpty(password.toString().trim()) && !TextUtils.isEmpty(verifyCode.toString().trim())) {
            SkinManager.get().setViewBackground(modify_user_pwd_btn, R.drawable.blue_btn_clickable_radius_6_bg)
        } else {
            SkinManager.get().setViewBackground(modify_user_pwd_btn, R.drawable.blue_btn_unclicked_radius_6_bg)
        }
    }

    override fun modifyUserIconSuccess() {

    }

    override fun setSchoolData(schoolData: SchoolData) {

    }

    override fun getUserNickName(): String {
        return ""
    }

    override fun modifySuccess() {
        // Leaves the screen through the host activity's back handling once the password change is
        // reported.
        mActivity!!.onBackPressed()
    }

    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        // The dialog is reused; a new picture code refreshes the dialog that is already open
        // instead of opening a second one.
        verifyDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
            it.setData(verifyData)
        }
    }
    override fun refreshImgClick() {
        mPresenter.getVerifyCode()
    }
    override fun VerifySuccess(verifyCode: String) {
        verifyDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            // The picture code the user entered is passed on to request the SMS code, and the
            // countdown on the get-code button begins at the same time.
            mPresenter.getMsgCode(verifyCode)
            timerHelper?.startTimer()

        }
    }
}
