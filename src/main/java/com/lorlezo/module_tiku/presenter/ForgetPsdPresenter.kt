/*
 * Drives the forgot-password screen. It checks the phone number typed into the view, asks the main
 * model for a verification code and shows it in a dialog, then requests an SMS code and keeps the
 * response. checkMobile later compares the code the user enters with that stored response, so
 * getMsgVerifyCode must succeed before checkMobile can pass. Network calls run on the IO scheduler
 * and deliver results on the main thread.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.Md5Util
import com.lorlezo.lib_common.utils.MobileUtils
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.module_tiku.contract.ForgetPsdConstract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern

class ForgetPsdPresenter : BasePresenter<ForgetPsdConstract.View>(), ForgetPsdConstract.Presenter {
    val model: TiKuHomePageModel = ModelTiKuHomePage.getTiKuHomePageModel()

    var mainModel: MainModel = AllModelSingleton.getMainModel()

    /**
     * Set only by a successful getMsgVerifyCode call. It stays null until then, and each later
     * successful request overwrites it.
     */
    var msgVerifyData: MsgVerifyData? = null

    override fun refresh() {

    }


    @SuppressLint("CheckResult")
    override fun getVerifyCode() {
        if (verifyPhone()) {
            // The identifier from UUID10Utils.getMacAddress() is MD5-hashed before it is sent, and
            // getMsgVerifyCode hashes it the same way.
            mainModel.getVerifyCode(Md5Util.MD5Encode(UUID10Utils.getMacAddress()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ CodeData->

                        mView.showVerifyDialog(CodeData.data)
                    },{
                        it.printStackTrace()
                        ToastUtils.showShort("获取验证码失败，请重试")
                    })
        } else {
            ToastUtils.showShort("请输入正确的手机号")
        }
    }

    @SuppressLint("CheckResult")
    override fun getMsgVerifyCode(verifyCode: String) {
        val phone = mView.getPhone()
        // An invalid number skips the request without any toast, unlike getVerifyCode.
        if (verifyPhone()) {
            mainModel.getMsgVerifyCode("2",phone, MobileUtils.getMobileDesc(mView.getPhone()), verifyCode, Md5Util.MD5Encode(UUID10Utils.getMacAddress()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data->

                        msgVerifyData = data

                    },{
                        it.printStackTrace()
                        ToastUtils.showShort("短信验证码发送失败，请重试")
                    })
        }
    }

    @SuppressLint("CheckResult")
    override fun checkMobile() {
            if (!verifyPhone()){
                ToastUtils.showShort("请输入正确的手机号")
            }else if (TextUtils.isEmpty(mView.getMsgCode())) {
                ToastUtils.showShort("请输入验证码")
            } else if (!mView.getMsgCode().equals(msgVerifyData?.data)) {
                ToastUtils.showShort("验证码不正确")
            } else if (!msgVerifyData?.register_status.equals("2")) {
                mView.toNext()
            }else{
                // Register is sent only when the stored response, its data and the system device
                // value are all non-null; otherwise nothing happens and the view stays put.
                msgVerifyData?.let { msgVerifyData->

                    msgVerifyData.data?.let { data ->
                        MobileUtils.getSystemDevice()?.let {
                            model.register("","", MobileUtils.getMobileDesc(mView.getPhone()),"", it,"保密","10000",data,UUID10Utils.getMacAddress())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ mView.toNext() },{ throwable ->
                                        throwable.printStackTrace()
                                        ToastUtils.showShort("请求失败，请重试")
                                    })
                        }
                    }

                }
            }

    }

    fun verifyPhone(): Boolean {
        val phone = mView.getPhone()
        return if (TextUtils.isEmpty(phone)) {
            false
        } else {
            // Accepts 11 digits made of a listed prefix followed by eight digits, so 13812345678
            // matches while 15412345678 fails because 154 is excluded.
            val phoneRegex = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(14[5-9])|(166)|(19[8,9]))\\d{8}\$"
            Pattern.compile(phoneRegex).matcher(phone).matches()
        }
    }
}
