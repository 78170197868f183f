/*
 * Handles password login. loginByPsd validates the phone and password from the view in order,
 * shows a wait dialog, and sends the phone, the MD5 of the password and the MD5 of the device
 * identifier to the tiku model. A successful response switches the SqLiteHelper user, copies the
 * returned account fields into SharedPreferencesUtil and then tells the view that login succeeded.
 * A failure shows the message WebManager builds from the throwable and hides the dialog.
 */
package com.lorlezo.module_tiku.presenter

import android.text.TextUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.Md5Util
import com.lorlezo.lib_common.utils.MobileUtils
import com.lorlezo.lib_common.utils.SharedPreferencesUtil
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.module_tiku.contract.LoginByPsdConstract
import com.lorlezo.module_tiku.model.ModelTiKuHomePage
import com.lorlezo.module_tiku.model.TiKuHomePageModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 密码登陆的p层
 *
 */
class LoginByPsdPresenter : BasePresenter<LoginByPsdConstract.View>(), LoginByPsdConstract.Preserent {
    /**
     * model and mTiKuHomePageModel both come from ModelTiKuHomePage.getTiKuHomePageModel(), and
     * only model is used for login here.
     */
    val model: TiKuHomePageModel = ModelTiKuHomePage.getTiKuHomePageModel()

    val mTiKuHomePageModel: TiKuHomePageModel

    init {
        mTiKuHomePageModel = ModelTiKuHomePage.getTiKuHomePageModel()
    }
    override fun refresh() {

    }

    override fun loginByPsd() {
        // The empty check runs before verifyPhone so that an empty field gets its own toast, and
        // each attempt shows only the message of the first check that fails.
        if (TextUtils.isEmpty(mView.getPhone())) {
            ToastUtils.showShort("请输入手机号")
        } else if (!verifyPhone()) {
            ToastUtils.showShort("请输入正确的手机号码")
        } else if (TextUtils.isEmpty(mView.getPsd())) {
            ToastUtils.showShort("请输入密码")
        }else {
            mView.showWaitDialog("")
            // The phone is passed through MobileUtils.getMobileDesc before sending, and the
            // password is sent as its MD5 hash rather than as typed.
            model.loginByPsd(MobileUtils.getMobileDesc(mView.getPhone()) ,Md5Util.MD5Encode(mView.getPsd()),
                    Md5Util.MD5Encode(UUID10Utils.getMacAddress()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data->
                        SqLiteHelper.getInstance().changeUser(data.user_id)
                        // Each value is stored under a fixed key, and user_local_phone takes the
                        // number typed in the view rather than a field of the response.
                        SharedPreferencesUtil.getInstance().putValue("token",data.token)
                        SharedPreferencesUtil.getInstance().putValue("password",data.password)
                        SharedPreferencesUtil.getInstance().putValue("hx_user_name",data.huanxin_user_name)
                        SharedPreferencesUtil.getInstance().putValue("secret",data.secret)
                        SharedPreferencesUtil.getInstance().putValue("user_id",data.user_id)
                        SharedPreferencesUtil.getInstance().putValue("nickname",data.nickname)
                        SharedPreferencesUtil.getInstance().putValue("avatar",data.avatar)
                        SharedPreferencesUtil.getInstance().putValue("colleges_id",data.colleges_id)
                        SharedPreferencesUtil.getInstance().putValue("colleges_name",data.colleges_name)
                        SharedPreferencesUtil.getInstance().putValue("is_edit",data.is_edit)
                        SharedPreferencesUtil.getInstance().putValue("is_official",data.is_official)
                        SharedPreferencesUtil.getInstance().putValue("major_id",data.major_id)
                        SharedPreferencesUtil.getInstance().putValue("major_name",data.major_name)
                        SharedPreferencesUtil.getInstance().putValue("mobile",data.mobile)
                        SharedPreferencesUtil.getInstance().putValue("postgraduate_date",data.postgraduate_date)
                        SharedPreferencesUtil.getInstance().putValue("postgraduate_id",data.postgraduate_id)
                        SharedPreferencesUtil.getInstance().putValue("postgraduate_major_id",data.postgraduate_major_id)
                        SharedPreferencesUtil.getInstance().putValue("postgraduate_major_name",data.postgraduate_major_name)
                        SharedPreferencesUtil.getInstance().putValue("postgraduate_name",data.postgraduate_name)
                        SharedPreferencesUtil.getInstance().putValue("sex",data.sex)
                        SharedPreferencesUtil.getInstance().putValue("sex_str",data.sex_str)
                        SharedPreferencesUtil.getInstance().putValue("uuid",data.uuid)
                        SharedPreferencesUtil.getInstance().putValue("app_type",data.app_type)
                        SharedPreferencesUtil.getInstance().putValue("user_local_phone", mView.getPhone())
                        SharedPreferencesUtil.getInstance().putValue("postgraduate_date_down",data.postgraduate_date_down)
                        // This presenter hides the wait dialog only on the error path, so
                        // loginSuccess is called while the dialog it opened is still showing.
                        mView.loginSuccess()
                    },{ throwable->
                        ToastUtils.showShort(WebManager.setThrowable(throwable))
                        mView.hideDialog()
                    })
        }
    }


    /**
     *  验证手机号
     *
     */
    fun verifyPhone(): Boolean {
        val phone = mView.getPhone()
        return if (TextUtils.isEmpty(phone)) {
            false
        } else {
            // Delegates to RegexUtils.isMobileExact from the blankj utility library, and the empty
            // check above returns false before that runs.
            RegexUtils.isMobileExact(mView.getPhone())
        }
    }
}
