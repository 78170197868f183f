/*
 * Handles the view side of password recovery. The get-code button asks the presenter for a picture
 * code, which arrives in showVerifyDialog. A correct entry in that dialog (VerifySuccess) requests
 * the SMS code and starts the resend countdown. The next button asks the presenter to check the
 * phone, and toNext then opens ModifyUserPsdFragment with the phone and SMS code. getPhone and
 * getMsgCode return the two inputs trimmed of surrounding spaces.
 */
package com.lorlezo.module_tiku.fragment

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.LoginActivity
import com.lorlezo.module_tiku.contract.ForgetPsdConstract
import com.lorlezo.module_tiku.presenter.ForgetPsdPresenter

/**
 * 忘记密码: the phone is proved with a picture code and then an SMS code; the next step sets the
 * new password in ModifyUserPsdFragment (from_type 1).
 */
class ForgetPsdFragment : BasePresenterFragment<String, ForgetPsdConstract.View, ForgetPsdConstract.Presenter>(),
        ForgetPsdConstract.View, VerifyCodeDialog.VerifyCodeDialogListener {

    private val presenter = ForgetPsdPresenter()
    /**
     * Created once in initView and reused. showVerifyDialog only calls show() when the dialog is
     * hidden and then replaces its data, so a refreshed picture lands in the dialog that is
     * already open.
     */
    private var verifyDialog: VerifyCodeDialog? = null
    /**
     * Bound to the get-code text view; onDestroyView cancels it so the countdown stops with the
     * view.
     */
    private var timerHelper: TimeDownHelper? = null

    override fun getPresenter(): IPresenter<ForgetPsdConstract.View> = presenter

    override fun initLayoutId(): Int = R.layout.fragment_forget_psd

    override fun initView() {
        verifyDialog = VerifyCodeDialog(mActivity)
        verifyDialog?.setVerifyClickListener(this)
        timerHelper = TimeDownHelper(mView.findViewById<TextView>(R.id.forget_psd_get_code))
        mView.findViewById<TextView>(R.id.forget_psd_back).setOnClickListener { mActivity.onBackPressed() }
        mView.findViewById<TextView>(R.id.forget_psd_get_code).setOnClickListener { presenter.getVerifyCode() }
        mView.findViewById<TextView>(R.id.forget_psd_next_btn).setOnClickListener { presenter.checkMobile() }
    }

    override fun getPhone(): String = mView.findViewById<EditText>(R.id.forget_psd_phone).text.toString().trim()

    override fun getMsgCode(): String = mView.findViewById<EditText>(R.id.forget_psd_msg_code).text.toString().trim()

    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        verifyDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
            it.setData(verifyData)
        }
    }

    /**
     * Refreshing the picture is just a new picture-code request, and its answer comes back through
     * showVerifyDialog.
     */
    override fun refreshImgClick() {
        presenter.getVerifyCode()
    }

    /**
     * The countdown starts right after the SMS request is sent, without waiting for that request's
     * result.
     */
    override fun VerifySuccess(verifyCode: String) {
        verifyDialog?.dismiss()
        presenter.getMsgVerifyCode(verifyCode)
        timerHelper?.startTimer()
    }

    /**
     * Reads the phone and SMS code from the inputs again at this moment and passes them under
     * mobile and code. The cast means this fragment must be hosted by a LoginActivity.
     */
    override fun toNext() {
        val fragment = ModifyUserPsdFragment()
        fragment.arguments = Bundle().apply {
            putString("mobile", getPhone())
            putString("code", getMsgCode())
            putInt("from_type", 1)
        }
        (mActivity as LoginActivity).skipToFragment(this, fragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timerHelper?.cancle()
    }
}
