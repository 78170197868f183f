/*
 * Loads an order's detail and checks its coupon before payment, both through the shared find
 * model. Each request runs on the io scheduler and its result reaches mView on the main thread. A
 * failure only shows a toast, so the view gets no callback when a request fails.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.health.model.AllModelSingleton
import com.lorlezo.lib_common.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.OrderDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 我的订单 presenter
 */
class OrderDetailPresenter : BasePresenter<OrderDetailContract.View>(), OrderDetailContract.Presenter {

    private var findModel = AllModelSingleton.getFindModel()


    override fun refresh() {
    }

    /**
     * Lint's CheckResult warning is suppressed because the Disposable returned by subscribe is
     * dropped.
     */
    @SuppressLint("CheckResult")
    override fun getOrderDetail(order_id: String) {
        findModel
            .getOrderDetail(order_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.setOrderDetailData(it)
            }, {
               ToastUtils.showShort(WebManager.setThrowable(it))
            })

    }

    @SuppressLint("CheckResult")
    override fun checkCouponIsUse(orderId: String, item: OrderDetailData) {
        // The success value is not read: reaching onSuccess is what lets mView.startPay run with
        // the caller's item, so payment starts only after this check succeeds.
        findModel.checkCouponIsUse(orderId, UserUtils.userID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.startPay(item)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }
}
