/*
 * Fetches a QR code through the shared main model and passes the response's value to the view on
 * the main thread. refresh does nothing, and errors surface only as a toast.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_my.contract.PaySuccessContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PaySuccessPresenter : BasePresenter<PaySuccessContract.View>(), PaySuccessContract.Presenter {

    private var mainModel = AllModelSingleton.getMainModel()

    override fun refresh() {

    }

    @SuppressLint("CheckResult")
    override fun getQrCode() {
        // The request runs on the io scheduler, and observing on the main thread keeps the mView
        // call on the UI thread.
        mainModel.getQrCode("2")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showQRCode(it.value)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }
}
