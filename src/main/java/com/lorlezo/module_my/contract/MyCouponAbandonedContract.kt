/*
 * Pairs a coupon View that has refresh and load-more callbacks for CouponItemBean lists with a
 * Presenter that fetches coupons by type, page and pageNum and can load more.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_common.base.interfaces.IBaseView
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean

interface MyCouponAbandonedContract {
    interface View : IBaseView {
        fun showRefreshlist(list:List<CouponItemBean>)
        fun finishRefresh()
        fun showLoadMoreList(list:List<CouponItemBean>)
        fun finishLoadMore()
    }
    interface Presenter : IPresenter<View> {
        fun getCouponList(type:String,page:Int,pageNum:Int)
        fun loadMoreCoupon()
    }
}
