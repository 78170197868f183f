/*
 * Fetches ranking data for the current exam and pushes it to the view, in two families: the user's
 * own rank through getUserRank, and a rank list through the private getRank. Each family has an
 * unfiltered, a college and a postgraduate variant, which differ only in which user id they pass.
 * The college and postgraduate ids are read from UserUtils at call time. Every request runs on the
 * io scheduler, delivers on the main thread and reports failures as a toast.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.contract.RankContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RankPresenter : BasePresenter<RankContract.View>(), RankContract.Presenter {
    private var mainModel: MainModel = AllModelSingleton.getMainModel()
    override fun refresh() {

    }

    @SuppressLint("CheckResult")
    override fun getUserRank() {
        // Empty strings leave the college and postgraduate filters unset. Errors are shown as a
        // toast, as in getRank.
        mainModel.getUserRank(mView.getCurrentExamID(), "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setUserRank(it.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /**
     * Same request as getUserRank, with the user's college id in the college slot and the
     * postgraduate slot left empty.
     */
    @SuppressLint("CheckResult")
    override fun getUserCollegesRank() {
        mainModel.getUserRank(mView.getCurrentExamID(), UserUtils.getUserCollegesId(), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setUserRank(it.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /**
     * This mirrors getUserCollegesRank, except that only the postgraduate slot is filled.
     */
    @SuppressLint("CheckResult")
    override fun getUserPostgraduateRank() {
        mainModel.getUserRank(mView.getCurrentExamID(), "", UserUtils.getUserPostgraduateId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setUserRank(it.data)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }


    /**
     * Unlike the user-rank calls, the list variants pass "0" rather than an empty string for a
     * filter they leave out. The view receives the a1 field of the response data.
     */
    @SuppressLint("CheckResult")
    private fun getRank(colleageID: String, postGraduateID: String) {
        mainModel.getRank(mView.getCurrentExamID(), colleageID, postGraduateID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setRankData(it.data.a1)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    override fun getAllRank() {
        getRank("0", "0")
    }

    override fun getCollegesRank() {
        getRank(UserUtils.getUserCollegesId(), "0")
    }

    override fun getPostgraduateRank() {
        getRank("0", UserUtils.getUserPostgraduateId())
    }

}
