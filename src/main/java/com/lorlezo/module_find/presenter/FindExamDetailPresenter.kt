/*
 * Loads the questions of one exam and shows them with the server message as the intro text. It
 * also submits answers. A successful submit shows the server message, tells the view, and then
 * calls submitUserAdd for the same exam. That second request runs only after the first one
 * succeeds. Errors are shown as toasts, and the loading dialog is closed on both outcomes of the
 * load.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_find.contract.FindExamDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FindExamDetailPresenter : BasePresenter<FindExamDetailContract.View>(), FindExamDetailContract.Presenter {

    private var mainModel = AllModelSingleton.getMainModel()

    override fun refresh() {
    }

    @SuppressLint("CheckResult")
    override fun getExamList(exam_id: String, type: String) {
        mainModel.getFindExamList(exam_id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showExamData(it.data)
                    // The response's message field, not its data, is used as the question intro.
                    mView.setQuesstionIntro(it.message)
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    // The dialog is hidden on failure too, so a failed load does not leave it
                    // open.
                    mView.hideDialog()
                })
    }



    override fun getExamTime() {
    }

    @SuppressLint("CheckResult")
    override fun submitAnswer(exam_id: String, score : String ,answer : String) {
        mainModel.submitExamAnswer(exam_id, score, answer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort(it.message)
                    mView.submitAnswerSuccess()
                    // This is chained inside the success callback. If the answer submit fails,
                    // submitUserAdd is never sent.
                    submitUserAdd(exam_id)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /**
     * This can also be called on its own through the contract. On success it only notifies the
     * view, with no toast.
     */
    override fun submitUserAdd(exam_id: String) {
        mainModel.submitUserAdd(exam_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.commitUserSuccess()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

}
