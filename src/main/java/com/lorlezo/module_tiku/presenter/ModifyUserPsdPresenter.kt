/*
 * Submits a password change: the new password from the view is MD5-hashed, the phone is converted
 * with getMobileDesc, and both go with the code to modifyUserPsd on the io scheduler. Success
 * moves the view on, and failure shows a toast.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.utils.Md5Util
import com.lorlezo.lib_common.utils.MobileUtils
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.ModifyUserPsdContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModifyUserPsdPresenter : BasePresenter<ModifyUserPsdContract.View>(), ModifyUserPsdContract.Presenter {

    val mainModel: MainModel = AllModelSingleton.getMainModel()

    @SuppressLint("CheckResult")
    override fun modifyUserPsd(phone: String, code: String) {
        // The response body is ignored, so any successful reply advances the view.
        mainModel.modifyUserPsd(
            MobileUtils.StaticParams.getMobileDesc(phone),
            Md5Util.MD5Encode(mView.getPsd()), code
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                mView.toNext()
            }, { throwable ->
                ToastUtils.showShort(WebManager.setThrowable(throwable))
            })
    }

    override fun refresh() {

    }


}
