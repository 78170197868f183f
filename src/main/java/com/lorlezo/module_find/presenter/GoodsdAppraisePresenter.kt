/*
 * Loads one goods item's appraisals page by page and keeps a single growing list that is handed
 * back whole after each response. refreshData and loadMoreData set the mode flags and the page
 * before calling getGoodsAppraise. Its callback reads those flags to decide whether to clear the
 * list, append to it, or stop paging.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.Event.AppraiseNumEvent
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_find.contract.GoodsAppraiseContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class GoodsdAppraisePresenter : BasePresenter<GoodsAppraiseContract.View>(), GoodsAppraiseContract.Presenter {

    private var findModel: FindModel = AllModelSingleton.getFindModel()

    private var page = 1
    private val PAGE_SIZE = 20

    private var isRefresh = false
    private var noMore = false
    private var isLoadMore = false

    override fun refresh() {

    }

    private var appraiseList = ArrayList<GoodsAppraiseNewDataItemData>()

    @SuppressLint("CheckResult")
    override fun getGoodsAppraise(goods_id: String) {
        findModel.getAppraiseNew(mView.getAppraiseType(), page, PAGE_SIZE, "", goods_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isLoadMore) {
                        // Only load-more responses set noMore. With PAGE_SIZE 20, a page of 13
                        // items means there is no next page, so the next loadMoreData stops
                        // without a request. A short first or refreshed page does not set it.
                        if (it.list.size < PAGE_SIZE) {
                            noMore = true
                        }
                        appraiseList.addAll(it.list)
                        mView.loadMoresuccess()
                    } else {
                        if (isRefresh) {
                            appraiseList.clear()
                            mView.refreshSuccess()
                        }
                        appraiseList.addAll(it.list)
                        // The count event is posted only on a first load or a refresh, and only
                        // when the view reports no appraisal type.
                        if (mView.getAppraiseType().isNullOrEmpty()) {
                            EventBus.getDefault().post(AppraiseNumEvent(it.count, it.best, it.common, it.worst, it.img_count))
                        }
                    }
                    mView.setData(appraiseList)
                }, {
                    // An error also sets noMore, so later loadMoreData calls only show the toast
                    // until refreshData clears it.
                    noMore = true
                    if (isLoadMore) {
                        mView.loadMoresuccess()
                    } else {
                        mView.refreshSuccess()
                    }
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    override fun loadMoreData() {
        isRefresh = false
        isLoadMore = true
        if (noMore) {
            mView.loadMoresuccess()
            ToastUtils.showShort("没有更多数据")
        } else {
            // The page is advanced before the request and stays advanced if the request fails.
            page++
            getGoodsAppraise(mView.getGoodsId())
        }
    }

    override fun refreshData() {
        isRefresh = true
        isLoadMore = false
        page = 1
        noMore = false
        getGoodsAppraise(mView.getGoodsId())
    }

}
