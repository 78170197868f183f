/*
 * Loads the about-page content from the main model and hands it to the view; refresh does nothing,
 * so the view must call getAbout itself.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_my.contract.AboutContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AboutPresenter : BasePresenter<AboutContract.View>(), AboutContract.Presenter {
    private val mainModel = AllModelSingleton.getMainModel()

    override fun refresh() {
    }

    @SuppressLint("CheckResult")
    override fun getAbout() {
        // The request runs on the io scheduler and the result comes back on the main thread, where
        // the view is updated; a failure shows only a toast with the text WebManager.setThrowable
        // gives.
        mainModel.getAbout()
                .flatMap { WebManager.flatResult(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setData(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }
}
