/*
 * Requests the question list that MainModel.getCollAndWrongDailyPracticeQuestion returns for a
 * type, runs it on the io scheduler and hands the result to the view's setData on the Android main
 * thread.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.DailyParcticeCollAndWrongContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DailyParcticeCollAndWrongPresenter : BasePresenter<DailyParcticeCollAndWrongContract.View>(), DailyParcticeCollAndWrongContract.Presenter {
    private var mainModel: MainModel = AllModelSingleton.getMainModel()

    @SuppressLint("CheckResult")
    override fun getCollAndWrongDailyPracticeQuestion(type:String){
        // type is passed to the model unchanged, and refresh below is an empty override, so this
        // method is the only path that fills the view.
        mainModel.getCollAndWrongDailyPracticeQuestion(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setData(it)
                },{
                })
    }

    override fun refresh() {

    }

}
