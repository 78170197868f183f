/*
 * Loads the daily-practice list and an ad banner through MainModel, each on the io scheduler with
 * results handed to the view on the main thread; the two calls are independent and can be made in
 * any order.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.DailyPracticeContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DailyPracticePresenter : BasePresenter<DailyPracticeContract.View>(), DailyPracticeContract.Presenter {

    private var mainModel: MainModel = AllModelSingleton.getMainModel()
    /**
     * page is never changed in this class, so every getDailyParctice call requests the same first
     * page with pageSize 1000.
     */
    private var page = 1
    private var pageSize = 1000

    /**
     * 获取每日一练列表
     */
    @SuppressLint("CheckResult")
    override fun getDailyParctice() {
        mainModel.getDailyPractice(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setDailyData(it)
                }, {

                })
    }

    /**
     * 获取广告位图片
     */
    @SuppressLint("CheckResult")
    override fun getAdImg() {
        // The banner request uses the fixed argument "8", and its result goes straight to
        // showAdData.
        mainModel.getBannerData("8")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showAdData(it)
                }, {
                })

    }


    override fun refresh() {

    }

}
