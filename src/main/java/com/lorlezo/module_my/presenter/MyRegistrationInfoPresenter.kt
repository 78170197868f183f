/*
 * Fetches the registration info list from the find model and hands it to the view. After an item
 * is marked as read, it fetches the list again.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_my.contract.MyRegistrationInfoContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyRegistrationInfoPresenter : BasePresenter<MyRegistrationInfoContract.View>(), MyRegistrationInfoContract.Prsenter {
    private val mList = arrayListOf("健康管理师标准班-报名信息", "健康管理师协议班-准考证")
    private val findModel: FindModel = AllModelSingleton.getFindModel()

    override fun refresh() {
        // Refreshing only re-runs the fetch, because this presenter keeps no paging state to
        // reset.
        getRegistrationInfo();
    }

    @SuppressLint("CheckResult")
    override fun getRegistrationInfo() {
        // Runs on the IO scheduler and delivers to the main thread. A failure only shows a toast
        // and leaves the view's current data as it is.
        findModel.getRegInfoList(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            mView.setData(it)
        }, {
            ToastUtils.showShort(WebManager.setThrowable(it))
        })

    }

    @SuppressLint("CheckResult")
    override fun addRead(id: String,uid:String) {
        findModel.addRead(id,uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Reloads the list after the item is marked read, so the view shows the new state.
            getRegistrationInfo();
        }, {
            // The failure path reloads too, so the view is refreshed whether or not the read mark
            // was saved, and no error is shown.
            getRegistrationInfo();
        })
    }
}
