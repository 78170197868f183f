/*
 * Runs a phone-number and SMS-code sign-in that either registers a new account or logs in an
 * existing one. getVerifyCode fetches a value tied to this device and passes it to the view's
 * dialog. getMsgVerifyCode then requests the SMS code and keeps the response in msgVerifyData.
 * toLogin reads that response twice: to check the typed code and, through register_status, to
 * choose between register and loginByMsgCode. Both branches copy the returned account fields into
 * SharedPreferences and switch the SQLite user; each network call runs on the io scheduler,
 * delivers on the main thread and shows errors as a toast text built by WebManager.setThrowable.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.Md5Util
import com.lorlezo.lib_common.utils.MobileUtils
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.bean.login.RegisterResponseData
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.IdnModel
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.module_tiku.contract.LoginContract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {

    /**
     * toLogin sends both register and loginByMsgCode through this field.
     */
    val model = ModelTiKuHomePage.getTiKuHomePageModel()
    val mTiKuHomePageModel: TiKuHomePageModel = ModelTiKuHomePage.getTiKuHomePageModel()
    /**
     * Latest getMsgVerifyCode response, replaced on every successful request. While it is null,
     * msgVerifyData?.data is null, so any non-empty typed code fails toLogin's comparison and
     * shows the wrong-code toast.
     */
    var msgVerifyData: MsgVerifyData? = null
    var mainModel: MainModel = AllModelSingleton.getMainModel()
    private var idnModel: IdnModel = AllModelSingleton.getIDNModel()


    @SuppressLint("CheckResult")
    override fun getVerifyCode() {
        // The phone is validated first even though this request sends only the device hash; an
        // invalid number shows a toast and nothing is sent.
        if (verifyPhone()) {
            // Device identifier is the MD5 of UUID10Utils.getMacAddress(); every request in this
            // presenter sends the same value.
            mainModel.getVerifyCode(Md5Util.MD5Encode(UUID10Utils.getMacAddress()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    mView.showVerifyDialog(dto.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        } else {
            ToastUtils.showShort("请输入正确的手机号")
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: valid phone, non-empty
     * code, code equal to the stored data, agreement checked. For example, an empty code with the
     * agreement unchecked toasts only about the missing code.
     */
    override fun toLogin() {
        if (!verifyPhone()) {
            ToastUtils.showShort("请输入正确的手机号")
        } else if (TextUtils.isEmpty(mView.getMsgVerifyCode())) {
            ToastUtils.showShort("请输入验证码")
        } else if (mView.getMsgVerifyCode() != msgVerifyData?.data) {
            ToastUtils.showShort("验证码不正确")
        } else if (!mView.isSelectUserAgreement()) {
            ToastUtils.showShort("请同意用户协议")
        } else {
            // Kotlin's String?.equals tolerates a null receiver, so with no stored response, or a
            // status other than "2" or "1", neither branch runs and nothing is shown.
            if (msgVerifyData?.register_status.equals("2")) {
                // Registration also needs non-null data and a non-null system device name; if
                // either is null the request is silently skipped.
                msgVerifyData?.let {
                    it.data?.let { data ->
                        MobileUtils.StaticParams.getSystemDevice()?.let { deviceName ->
                            model.register(
                                "",
                                "",
                                MobileUtils.StaticParams.getMobileDesc(mView.getPhone()),
                                "",
                                deviceName
                                , "保密", "10000", data, Md5Util.MD5Encode(UUID10Utils.getMacAddress())
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ responseData ->
                                    savaInfo(responseData)
                                    mView.toNext()
                                }, {
                                    ToastUtils.showShort(WebManager.setThrowable(it))
                                })
                        }
                    }
                }
            } else if (msgVerifyData?.register_status.equals("1")) {
                // By this point the typed code already equals msgVerifyData.data, so sending the
                // typed value is the same as sending the stored one.
                model.loginByMsgCode(
                    MobileUtils.StaticParams.getMobileDesc(mView.getPhone()), mView.getMsgVerifyCode(),
                    Md5Util.MD5Encode(UUID10Utils.getMacAddress())
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The SQLite user is switched before the preferences are written.
                        SqLiteHelper.getInstance().changeUser(it.user_id)
                        // The same keys are written by savaInfo; a field added in one branch must
                        // be added in the other or the two ways in will store different data.
                        SharedPreferencesUtil.getInstance().putValue("token", it.token)
                        SharedPreferencesUtil.getInstance().putValue("password", it.password)
                        SharedPreferencesUtil.getInstance().putValue("hx_user_name", it.huanxin_user_name)
                        SharedPreferencesUtil.getInstance().putValue("secret", it.secret)
                        SharedPreferencesUtil.getInstance().putValue("user_id", it.user_id)
                        SharedPreferencesUtil.getInstance().putValue("nickname", it.nickname)
                        SharedPreferencesUtil.getInstance().putValue("avatar", it.avatar)
                        SharedPreferencesUtil.getInstance().putValue("colleges_id", it.colleges_id)
                        SharedPreferencesUtil.getInstance().putValue("colleges_name", it.colleges_name)
                        SharedPreferencesUtil.getInstance().putValue("is_edit", it.is_edit)
                        SharedPreferencesUtil.getInstance().putValue("is_official", it.is_official)
                        SharedPreferencesUtil.getInstance().putValue("major_id", it.major_id)
                        SharedPreferencesUtil.getInstance().putValue("major_name", it.major_name)
                        SharedPreferencesUtil.getInstance().putValue("mobile", it.mobile)
                        SharedPreferencesUtil.getInstance().putValue("postgraduate_date", it.postgraduate_date)
                        SharedPreferencesUtil.getInstance().putValue("postgraduate_id", it.postgraduate_id)
                        SharedPreferencesUtil.getInstance()
                            .putValue("postgraduate_major_id", it.postgraduate_major_id)
                        SharedPreferencesUtil.getInstance()
                            .putValue("postgraduate_major_name", it.postgraduate_major_name)
                        SharedPreferencesUtil.getInstance().putValue("postgraduate_name", it.postgraduate_name)
                        SharedPreferencesUtil.getInstance().putValue("sex", it.sex)
                        SharedPreferencesUtil.getInstance().putValue("sex_str", it.sex_str)
                        SharedPreferencesUtil.getInstance().putValue("uuid", it.uuid)
                        SharedPreferencesUtil.getInstance().putValue("app_type", it.app_type)
                        // Stores the phone exactly as typed, not the getMobileDesc form sent to
                        // the server.
                        SharedPreferencesUtil.getInstance().putValue("user_local_phone", mView.getPhone())
                        SharedPreferencesUtil.getInstance().putValue("postgraduate_date_down", it.postgraduate_date_down)
                        // Unlike registration, this path neither posts the EventBus event nor
                        // calls addToIdn.
                        mView.loginSuccess()
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })

            }
        }
    }

    /**
     * Saves a registration response under the same keys as the login branch, then notifies
     * listeners and registers with the IDN service.
     */
    fun savaInfo(responseData: RegisterResponseData) {
        SqLiteHelper.getInstance().changeUser(responseData.user_id)
        SharedPreferencesUtil.getInstance().putValue("token", responseData.token)
        SharedPreferencesUtil.getInstance().putValue("password", responseData.password)
        SharedPreferencesUtil.getInstance().putValue("hx_user_name", responseData.huanxin_user_name)
        SharedPreferencesUtil.getInstance().putValue("secret", responseData.secret)
        SharedPreferencesUtil.getInstance().putValue("user_id", responseData.user_id)
        SharedPreferencesUtil.getInstance().putValue("nickname", responseData.nickname)
        SharedPreferencesUtil.getInstance().putValue("avatar", responseData.avatar)
        SharedPreferencesUtil.getInstance().putValue("colleges_id", responseData.colleges_id)
        SharedPreferencesUtil.getInstance().putValue("colleges_name", responseData.colleges_name)
        SharedPreferencesUtil.getInstance().putValue("is_edit", responseData.is_edit)
        SharedPreferencesUtil.getInstance().putValue("is_official", responseData.is_official)
        SharedPreferencesUtil.getInstance().putValue("major_id", responseData.major_id)
        SharedPreferencesUtil.getInstance().putValue("major_name", responseData.major_name)
        SharedPreferencesUtil.getInstance().putValue("mobile", responseData.mobile)
        SharedPreferencesUtil.getInstance().putValue("postgraduate_date", responseData.postgraduate_date)
        SharedPreferencesUtil.getInstance().putValue("postgraduate_id", responseData.postgraduate_id)
        SharedPreferencesUtil.getInstance().putValue("postgraduate_major_id", responseData.postgraduate_major_id)
        SharedPreferencesUtil.getInstance().putValue("postgraduate_major_name", responseData.postgraduate_major_name)
        SharedPreferencesUtil.getInstance().putValue("postgraduate_name", responseData.postgraduate_name)
        SharedPreferencesUtil.getInstance().putValue("sex", responseData.sex)
        SharedPreferencesUtil.getInstance().putValue("sex_str", responseData.sex_str)
        SharedPreferencesUtil.getInstance().putValue("uuid", responseData.uuid)
        SharedPreferencesUtil.getInstance().putValue("app_type", responseData.app_type)
        SharedPreferencesUtil.getInstance().putValue("user_local_phone", mView.getPhone())
        SharedPreferencesUtil.getInstance().putValue("postgraduate_date_down", responseData.postgraduate_date_down)
        // Posted as a plain String, so it reaches only subscribers that accept String events on
        // the default bus.
        EventBus.getDefault().post("register_success")
        // Called last, after all account fields are stored.
        addToIdn()
    }


    @SuppressLint("CheckResult")
    private fun addToIdn() {
        // The outcome is only logged, and the same message is logged for success and failure, so
        // the login flow never waits on or reacts to this request.
        idnModel.addToIdn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LogUtils.d("--------------idn 请求结果")
                }, {
                    LogUtils.d("--------------idn 请求结果")
                })
    }

    @SuppressLint("CheckResult")
    override fun getMsgVerifyCode(verifyCode: String) {
        // Read once before validation, but verifyPhone and getMobileDesc read the view again.
        val phone = mView.getPhone()
        if (verifyPhone()) {
            // Sends the fixed "2", the phone both raw and in getMobileDesc form, the caller's
            // verifyCode and the device hash. Success only stores the response and does not notify
            // the view, and an invalid phone skips the request without a toast.
            mainModel.getMsgVerifyCode(
                "2",
                phone, MobileUtils.StaticParams.getMobileDesc(mView.getPhone()), verifyCode,
                Md5Util.MD5Encode(UUID10Utils.getMacAddress())
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    msgVerifyData = data
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        }
    }


    override fun refresh() {
    }

    override fun dropView() {

    }

    /**
     * Returns false for a null or empty phone, otherwise the result of RegexUtils.isMobileExact on
     * the view's current text.
     */
    fun verifyPhone(): Boolean {
        return if (TextUtils.isEmpty(mView.getPhone())) {
            false
        } else {
            RegexUtils.isMobileExact(mView.getPhone())
        }
    }

}
