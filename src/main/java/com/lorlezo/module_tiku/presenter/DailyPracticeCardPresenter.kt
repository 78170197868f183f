/*
 * Serves a daily-practice answer card through MainModel: loading an exam's questions, resetting an
 * exam's answer record and clearing one question's wrong-answer record, each requested on the io
 * scheduler with callbacks on the main thread. A successful reset chains into a fresh question
 * load.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.DailyPracticeCardContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DailyPracticeCardPresenter : BasePresenter<DailyPracticeCardContract.View>(), DailyPracticeCardContract.Presenter {
    private var mainModel: MainModel = AllModelSingleton.getMainModel()

    @SuppressLint("CheckResult")
    override fun getDailyPracticeQuestionList(exam_id:String){
        // The second argument is fixed at "0" for every load made from this class.
        mainModel.getDailyPracticeQuestionList(exam_id,"0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.setQuestionData(it)
                },{
                })
    }

    override fun clearAnswerRecord(exam_id : String) {
        mainModel.clearDailyAnswerInfo(exam_id,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on success and failure alike to dismiss the view's dialog; the reload
                    // below delivers later through observeOn, so resetSuccess reaches the view
                    // before the new setQuestionData.
                    mView.hideDialog()
                    getDailyPracticeQuestionList(exam_id)
                    mView.resetSuccess(exam_id)
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun clearWrongAnswerRecorder(question_id : String) {
        // Same model call as clearAnswerRecord with the id moved to the other argument; no
        // question reload follows.
        mainModel.clearDailyAnswerInfo("",question_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.clearWrongAnswerSuccess()
                },{

                })
    }

    override fun refresh() {

    }

}
