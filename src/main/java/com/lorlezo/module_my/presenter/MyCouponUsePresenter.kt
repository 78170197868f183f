/*
 * Loads a paged coupon list for the view, tracking one page counter and a flag that marks the
 * current request as a refresh or a load-more. refresh resets the counter to 1 and loadMoreCoupon
 * keeps it. Both then request type "2" in pages of 20 through getCouponList, which runs the model
 * call on the io scheduler and handles the result on the main thread. On success the page advances
 * and the list is either replaced or appended, then the matching loading state ends; a failure
 * only ends that state.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.contract.MyCouponUseContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MyCouponUsePresenter : BasePresenter<MyCouponUseContract.View>(), MyCouponUseContract.Presenter {
    private var mFindModel = AllModelSingleton.getFindModel()
    /**
     * Both callbacks read this flag, but it is set when a request starts, not when its response
     * arrives, so it always reflects the most recent call.
     */
    private var isRefresh = true
    /**
     * Next page to request. It starts at 1 and grows only after a successful response, so a failed
     * load-more asks for the same page again.
     */
    private var mPage = 1
    @SuppressLint("CheckResult")
    override fun refresh() {
        isRefresh = true
        mPage = 1
        getCouponList("2", mPage, 20)
    }

    override fun loadMoreCoupon() {
        isRefresh = false
        getCouponList("2",mPage,20)
    }

    @SuppressLint("CheckResult")
    override fun getCouponList(type: String, page: Int, pageNum: Int)  {
        mFindModel.getCouponList(null,null,type,page,pageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<CouponItemBean>> {
                override fun accept(list: List<CouponItemBean>) {
                    // Advancing after the response means that once refresh loads page 1, mPage
                    // becomes 2 and the next loadMoreCoupon requests page 2.
                    mPage++
                    if (isRefresh){
                        mView.showRefreshlist(list)
                        mView.finishRefresh()
                    }else{
                        mView.showLoadMoreList(list)
                        mView.finishLoadMore()
                    }
                }
            }, object : Consumer<Throwable> {
                // The error is otherwise dropped and mPage is left unchanged.
                override fun accept(e: Throwable) {
                    if (isRefresh){
                        mView.finishRefresh()
                    }else{
                        mView.finishLoadMore()
                    }
                }
            })
    }
}
