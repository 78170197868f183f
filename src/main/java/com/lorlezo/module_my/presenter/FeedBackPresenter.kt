/*
 * Sends user feedback. send reads the text from the view and rejects empty text with a toast.
 * Otherwise it posts the text with the device model through the main model, on the io scheduler,
 * with results handled on the main thread. refresh does nothing.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.os.Build

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_my.contract.FeedBackContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedBackPresenter : BasePresenter<FeedBackContract.View>(), FeedBackContract.Presenter {

    private val mainModel = AllModelSingleton.getMainModel()
    @SuppressLint("CheckResult")
    override fun send() {
        val feedBackContent = mView.getFeedBackContent()
        // isEmpty is true only for zero length, so feedback made only of whitespace is still sent.
        if (feedBackContent.isEmpty()){
            ToastUtils.showShort("反馈内容不能为空")
        }else{
            mainModel.sendFeedBakc(feedBackContent, Build.MODEL)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The view receives the server's message text to show.
                        mView.sendSuccess(it.message)
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
        }
    }

    override fun refresh() {
    }
}
