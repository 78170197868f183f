/*
 * Fetches system messages through the main model, unwraps them with WebManager.flatResult on an IO
 * thread and delivers them on the main thread. page is the number of the next page to ask for. A
 * refresh asks for page 1, and each non-empty result moves page on by one. Refresh results go to
 * setSysMsg and load-more results to moreSysMsg. Errors are toasted, and either indicator is
 * closed on success or failure.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_my.contract.MessageContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * System messages, PAGE_SIZE a page; a load-more asks for the page after the last non-empty one.
 */
class MessagePresenter : BasePresenter<MessageContract.View>(), MessageContract.Presenter {
    private val mainModel = AllModelSingleton.getMainModel()
    private val PAGE_SIZE = 10
    private var page = 1

    override fun refresh() {
        getSystemMessage()
    }

    @SuppressLint("CheckResult")
    override fun getSystemMessage() {
        page = 1
        // page is set to 1 before the request, so a failed refresh still restarts paging.
        mainModel.getSystemMessage("0", page.toString(), PAGE_SIZE.toString(), "0")
                .flatMap { WebManager.flatResult(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A refresh returning 10 items sets page to 2 for the next load-more. An empty
                    // first page leaves page at 1.
                    if (it.isNotEmpty()) page++
                    mView.setSysMsg(it)
                    mView.hideRefreshLayout()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideRefreshLayout()
                })
    }

    @SuppressLint("CheckResult")
    override fun getMoreSystemMessage() {
        // page already points past the last non-empty page, so it is used as is.
        mainModel.getSystemMessage("0", page.toString(), PAGE_SIZE.toString(), "0")
                .flatMap { WebManager.flatResult(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty result leaves page unchanged, so the next load-more asks for the
                    // same page again.
                    if (it.isNotEmpty()) page++
                    mView.moreSysMsg(it)
                    mView.loadMoreFinish()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.loadMoreFinish()
                })
    }
}
