/*
 * Requests the current user's record for one exam on an IO thread. The whole response goes to the
 * view on the main thread, and errors become a toast.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_find.contract.FindExamIntroduceContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FindExamIntroducePresenter : BasePresenter<FindExamIntroduceContract.View>(), FindExamIntroduceContract.Presenter {

    private var mainModel = AllModelSingleton.getMainModel()

    override fun refresh() {
    }

    @SuppressLint("CheckResult")
    override fun getUserFindExam(exam_id: String) {
        mainModel.getUserFindExam(exam_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The full response object is passed, so the view can read its fields beyond
                    // data.
                    mView.showUserFindExam(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }


}
