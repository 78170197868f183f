/*
 * Loads circle posts 20 at a time through the circle upload model and keeps every loaded post in
 * mList, which goes to the view whole after each result. refreshData and loadMoreData set the
 * isRefresh and isLoadMore flags and currentPage, then call getCollCircleData. That method reads
 * the flags when the result arrives to decide whether to replace or append. A short load-more page
 * sets noMoreData, which blocks requests until the next refreshData. refresh does nothing.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.CircleBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.module_my.contract.MyCircleCollContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The circle posts the user collected, PAGE_SIZE a page, kept together in mList.
 */
class MyCircleCollPresenter : BasePresenter<MyCircleCollContract.View>(), MyCircleCollContract.Presenter {
    private val uploadModel = AllModelSingleton.getCircleUploadModel()
    private val PAGE_SIZE = 20
    private var currentPage = 1
    private var isLoadMore = false
    private var isRefresh = false
    private var noMoreData = false
    private val mList = ArrayList<CircleBean.ListBean>()

    override fun refresh() {
    }

    @SuppressLint("CheckResult")
    override fun getCollCircleData() {
        uploadModel.getCircleList(currentPage, PAGE_SIZE)
                .flatMap { WebManager.flatResult(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null list counts as an empty page.
                    val page = it.list ?: emptyList()
                    if (isLoadMore) {
                        // Only load-more pages set this: 20 items keep paging open, while 7 stop
                        // it. A short first page still allows one load-more.
                        noMoreData = page.size < PAGE_SIZE
                        mList.addAll(page)
                        mView.loadMoreSuccess()
                    } else {
                        mList.clear()
                        mList.addAll(page)
                        // With both flags false the list is replaced but no refresh indicator is
                        // closed.
                        if (isRefresh) mView.refreshSuccess()
                    }
                    mView.setData(mList)
                }, {
                    // A failed load-more steps currentPage back so the next try asks for the same
                    // page.
                    if (isLoadMore) { currentPage--; mView.loadMoreSuccess() } else if (isRefresh) mView.refreshSuccess()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    override fun refreshData() {
        isRefresh = true
        isLoadMore = false
        noMoreData = false
        currentPage = 1
        getCollCircleData()
    }

    override fun loadMoreData() {
        isLoadMore = true
        isRefresh = false
        // No request is made and currentPage stays put; the load-more indicator is still closed.
        if (noMoreData) {
            ToastUtils.showShort("没有更多数据")
            mView.loadMoreSuccess()
        } else {
            // Advanced before the request and undone in the error handler.
            currentPage++
            getCollCircleData()
        }
    }
}
