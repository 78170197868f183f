/*
 * Shows abandoned coupons in a refreshable list. Pull-to-refresh and load-more gestures go to a
 * MyCouponAbandonedPresenter, and lists come back through the contract's view methods. The
 * fragment creates one presenter, hands it to the base class through getPresenter, and sends
 * gesture callbacks to that same instance. A list arrives either as a full replacement or as a
 * page to append, and each finish method stops the matching SmartRefreshLayout indicator.
 */
package com.lorlezo.module_my.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CouponOutOfCommissionAdapter
import com.lorlezo.module_my.contract.MyCouponAbandonedContract
import com.lorlezo.module_my.presenter.MyCouponAbandonedPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyCouponAbandonedFragment : BasePresenterFragment<String, MyCouponAbandonedContract.View, MyCouponAbandonedContract.Presenter>(), MyCouponAbandonedContract.View {

    private var mPresenter = MyCouponAbandonedPresenter()
    private var mAdapter = CouponOutOfCommissionAdapter()
    override fun getPresenter(): IPresenter<MyCouponAbandonedContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_coupon_list
    }

    /**
     * The base setup runs first, then the RecyclerView gets a vertical layout and the adapter, and
     * the empty-state view is registered on the adapter for when it holds no rows.
     */
    override fun initView() {
        super.initView()
        view!!.findViewById<RecyclerView>(R.id.system_message_recycleview).layoutManager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.system_message_recycleview).adapter = mAdapter
        mAdapter.setEmptyView(showNullDataView("暂无优惠券"))
        // Each gesture only triggers the presenter, so the layout's indicator keeps showing until
        // finishRefresh or finishLoadMore is called back.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { mPresenter.refresh() }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { mPresenter.loadMoreCoupon() }
    }

    override fun showRefreshlist(list: List<CouponItemBean>) {
        // setNewData swaps in the whole list, whereas showLoadMoreList below uses addData to
        // append a page after the current rows.
        mAdapter.setNewData(list)
    }

    override fun showLoadMoreList(list: List<CouponItemBean>) {
        mAdapter.addData(list)
    }

    override fun finishRefresh() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun finishLoadMore() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }
}
