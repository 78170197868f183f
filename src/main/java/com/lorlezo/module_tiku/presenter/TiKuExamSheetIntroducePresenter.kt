/*
 * Loads a user's record for one exam sheet and gives it to the view. The request runs on the IO
 * scheduler and its result arrives on the main thread; failures become a toast. refresh() does
 * nothing.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_tiku.contract.TiKuExamSheetIntroduceContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuExamSheetIntroducePresenter : BasePresenter<TiKuExamSheetIntroduceContract.View>(), TiKuExamSheetIntroduceContract.Presenter {


    private var mainModel = AllModelSingleton.getMainModel()

    override fun refresh() {

    }

    @SuppressLint("CheckResult")
    override fun getUserExam(exam_id: String) {
        // The exam_id is forwarded unchanged, and there is no network check before the call,
        // unlike the sheet detail presenter.
        mainModel.getUserExamSheet(exam_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showUserExam(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }


}
