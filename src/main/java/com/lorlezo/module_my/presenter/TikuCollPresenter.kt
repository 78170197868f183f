/*
 * Fetches subject collections, exam-point collections and an exam-point list from a MainModel,
 * each as an Rx stream run on the io scheduler and observed on the Android main thread. Of the
 * three requests, only getTikuExamPointList passes its result to the view, through
 * setExamPointData.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_my.contract.TikuCollContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TikuCollPresenter : BasePresenter<TikuCollContract.View>(), TikuCollContract.Presenter {
    /**
     * Taken once from AllModelSingleton when the presenter is built, then shared by all three
     * requests.
     */
    private var mainMode: MainModel = AllModelSingleton.getMainModel()
    /**
     * CheckResult is suppressed because the Disposable that subscribe returns is not kept.
     */
    @SuppressLint("CheckResult")
    override fun getTikuSubjectColl() {
            mainMode.getTikuSubjectCollection()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }, {
                    })
    }
    @SuppressLint("CheckResult")
    override fun getExamPointColl() {
            mainMode.getTikuExamPointCollection("", "0", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }, {
                    })
    }

    @SuppressLint("CheckResult")
    override fun getTikuExamPointList() {
        mainMode.getTikuExamPointList("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This runs on the main thread because of observeOn, so the view can be
                    // touched here. Only the data field of the response reaches the view.
                    mView.setExamPointData(it.data)
                }, {
                })
    }

    override fun refresh() {

    }

}
