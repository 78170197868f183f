/*
 * Fetches type "3" coupons from the find model, 20 a page. mPage is the next page to request:
 * refresh sets it to 1 and each success adds one. After a refreshed page 1, mPage is 2 and a
 * load-more asks for page 2. isRefresh is set before each request and read when the result
 * arrives. It picks showRefreshlist or showLoadMoreList and which indicator to close. Errors only
 * close the indicator.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.MyCouponAbandonedContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Expired coupons (type "3"), 20 a page; the page advances only when a request succeeds.
 */
class MyCouponAbandonedPresenter : BasePresenter<MyCouponAbandonedContract.View>(), MyCouponAbandonedContract.Presenter {
    private val mFindModel = AllModelSingleton.getFindModel()
    private var isRefresh = true
    private var mPage = 1

    override fun refresh() {
        isRefresh = true
        mPage = 1
        getCouponList("3", mPage, 20)
    }

    override fun loadMoreCoupon() {
        isRefresh = false
        getCouponList("3", mPage, 20)
    }

    @SuppressLint("CheckResult")
    override fun getCouponList(type: String, page: Int, pageNum: Int) {
        mFindModel.getCouponList(null, null, type, page, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Advancing only on success makes a failed load-more retry the same page; an
                    // empty successful page still advances.
                    mPage++
                    if (isRefresh) {
                        mView.showRefreshlist(it)
                        mView.finishRefresh()
                    } else {
                        mView.showLoadMoreList(it)
                        mView.finishLoadMore()
                    }
                }, {
                    if (isRefresh) mView.finishRefresh() else mView.finishLoadMore()
                })
    }
}
