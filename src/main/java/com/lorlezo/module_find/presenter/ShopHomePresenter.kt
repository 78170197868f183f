/*
 * Loads the shop home screen's tab list and banner list from the shared model singletons and hands
 * each result to the view on the main thread. refresh starts both requests at once, and neither
 * waits for the other. Each request calls refreshSuccess whether it succeeds or fails, so one
 * refresh reports success to the view twice. Errors reach the user only as a short toast built by
 * WebManager.setThrowable and are not passed to the view.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.lib_model.bean.tiku.BannerData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_find.contract.ShopHomeContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShopHomePresenter : BasePresenter<ShopHomeContract.View>(), ShopHomeContract.Presenter {
    private var findModel: FindModel = AllModelSingleton.getFindModel()
    private var mainModel: MainModel = AllModelSingleton.getMainModel()
    /**
     * Both requests run at the same time, so whichever finishes first is the first to end the
     * view's refresh.
     */
    override fun refresh() {
        getShopTabData()
        getBannerData()

    }

    @SuppressLint("CheckResult")
    override fun getShopTabData() {
        // Network work runs on the IO scheduler, and results arrive on the main thread so the view
        // can be updated directly.
        findModel.getShopTabData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: ArrayList<ShopHomeTabData> ->
                    mView.showTabData(it)
                    mView.refreshSuccess()
                }, {
                    // The view still gets refreshSuccess on failure, so its refresh ends even when
                    // loading fails.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.refreshSuccess()
                })

    }
    @SuppressLint("CheckResult")
    override fun getShopListData(category_id: String) {
        findModel.getShopListData(category_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                })


    }
    @SuppressLint("CheckResult")
    override fun getBannerData() {
        mainModel.getBannerData("6")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: ArrayList<BannerData> ->
                   mView.refreshSuccess()
                    mView.showBannerData(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.refreshSuccess()
                })
    }

}
