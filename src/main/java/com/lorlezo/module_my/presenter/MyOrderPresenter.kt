/*
 * Loads the user's orders page by page from the find model, pushes the growing list to the view,
 * and checks an order's coupon before handing that order to the view. Each request runs on the IO
 * scheduler, and its result is handled on the main thread. There, currentPage, noMore and
 * orderlist are updated. refreshData resets that state, and loadMore continues from it.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.OrderData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.MyOrderContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 *
 * Describe : 我的订单
 */
class MyOrderPresenter : BasePresenter<MyOrderContract.View>(), MyOrderContract.Presenter {

    private val findModel: FindModel = AllModelSingleton.getFindModel()
    private var currentPage = 1 //当前页
    private val pagesize = "20" //分页大小
    private var noMore = false //是否已经加载完所有的数据
    /**
     * Holds the orders from all pages loaded so far. Every success handler passes this same list
     * to the view, so the view gets the running total, not only the latest page.
     */
    private var orderlist:ArrayList<OrderData> = arrayListOf()




    @SuppressLint("CheckResult")
    override fun getOrderList() {

        findModel.getOrderList(currentPage.toString(), pagesize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Appends to whatever is already held and leaves currentPage and noMore
                    // untouched.
                    orderlist.addAll(it.data)
                    mView.setOrderData(orderlist)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })

    }

    @SuppressLint("CheckResult")
    override fun refreshData() {
        // The page is reset before the request. The list and noMore are cleared only after a
        // response arrives, so if the request fails the old orders stay in place.
        this.currentPage = 1
        findModel.getOrderList(currentPage.toString(), pagesize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.refreshSuccess()
                    orderlist.clear()
                    noMore = false
                    orderlist.addAll(it.data)
                    mView.setOrderData(orderlist)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })

    }

    @SuppressLint("CheckResult")
    override fun loadMore() {
        if (!noMore) {
            // Requests the page after currentPage without moving the counter yet. The counter
            // moves only when a full page comes back.
            findModel.getOrderList(((this.currentPage + 1).toString()), pagesize).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A short page marks the end. With pagesize 20, a reply of 7 orders sets
                        // noMore and leaves currentPage as it is. A reply of 20 moves currentPage
                        // from 1 to 2, so the next call asks for page 3.
                        if (it.data.size < pagesize.toInt()) {
                            noMore = true
                        } else {
                            this.currentPage++
                        }
                        mView.loadMoreSuccess()
                        orderlist.addAll(it.data)
                        mView.setOrderData(orderlist)
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
        } else {
            ToastUtils.showShort("没有更多数据了")
            // Still calls loadMoreSuccess, so the view can end its loading state even though no
            // request was sent.
            mView.loadMoreSuccess()
        }

    }

    @SuppressLint("CheckResult")
    override fun checkCouponIsUse(orderId: String, item: OrderData) {
        findModel.checkCouponIsUse(orderId,UserUtils.getUserID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    LogUtils.d("------check result ------->$it")
                    // The response is a raw JSON string. Only a code field equal to the string
                    // "200" passes the item to orderIsOk. Any other code shows an order-error
                    // toast instead.
                    if (JSONObject(it).getString("code")=="200")mView.orderIsOk(item) else ToastUtils.showShort("订单异常")
        }, {
            ToastUtils.showShort(WebManager.setThrowable(it))
        })
    }

    override fun refresh() {

    }


}
