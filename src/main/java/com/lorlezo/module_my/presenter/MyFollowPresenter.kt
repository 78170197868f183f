/*
 * Loads the user's follow list page by page from the main model and keeps all loaded entries in
 * mList, which goes to the view in full after each success. refreshData resets to page 1.
 * loadMoreData advances the page unless the last response was short. Both then call getMyFollow,
 * whose flags decide whether the response replaces or extends the list. Page and size are sent as
 * strings. A failed load-more steps the page back so the same page is requested again.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_common.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.personal.MyFollowData
import com.lorlezo.module_my.contract.MyFollowContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MyFollowPresenter : BasePresenter<MyFollowContract.View>(), MyFollowContract.Presenter {
    private var isLoadMore = false
    private var isRefresh = false
    private var noMore = false
    private var mainModel = AllModelSingleton.getMainModel()
    private var currentPage: Int = 1
    private var pageSize = 20
    /**
     * Accumulates every loaded page; the same instance is passed to setFollowData.
     */
    private var mList = ArrayList<MyFollowData>()
    @SuppressLint("CheckResult")
    override fun getMyFollow() {
        mainModel.getMyFollow(currentPage.toString(), pageSize.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<BaseListObjectDto<MyFollowData>> {
                override fun accept(dto: BaseListObjectDto<MyFollowData>) {
                    // This is computed on every response, refresh included. With pageSize 20, a
                    // page of 20 items keeps load-more enabled, while 7 items ends it.
                    noMore = dto.data.size < pageSize
                    if (isLoadMore) {
                        mView.loadMoreSuccess()
                        mList.addAll(dto.data)
                    } else {
                        // A refresh discards earlier pages rather than appending to them.
                        mList.clear()
                        if (isRefresh) {
                            mView.refreshSuccess()
                        }
                        mList.addAll(dto.data)
                    }
                    mView.setFollowData(mList)
                }
            }, Consumer<Throwable> {
                if (isLoadMore) {
                    // Undoes the increment made in loadMoreData.
                    currentPage--
                    mView.loadMoreSuccess()
                } else if (isRefresh) {
                    mView.refreshSuccess()
                }
            })
    }

    override fun refreshData() {
        isRefresh = true
        isLoadMore = false
        currentPage = 1
        getMyFollow()
    }

    override fun loadMoreData() {
        isLoadMore = true
        isRefresh = false
        // No request is made once a short page has been seen; only the loading state is closed.
        if (noMore) {
            mView.loadMoreSuccess()
            ToastUtils.showShort("没有更多数据了")
        } else {
            currentPage++
            getMyFollow()
        }
    }

    override fun refresh() {

    }
}
