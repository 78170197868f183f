/*
 * Lists used coupons and is wired to a MyCouponUsePresenter. The same presenter instance is given
 * to the base class through getPresenter and is called by the refresh and load-more listeners.
 * Lists return through the contract views, as either a replacement or an appended page, and the
 * finish methods close the SmartRefreshLayout indicators. It shares its layout and the
 * CouponOutOfCommissionAdapter type with the abandoned tab.
 */
package com.lorlezo.module_my.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CouponOutOfCommissionAdapter
import com.lorlezo.module_my.contract.MyCouponUseContract
import com.lorlezo.module_my.presenter.MyCouponUsePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyCouponUseFragment : BasePresenterFragment<String, MyCouponUseContract.View, MyCouponUseContract.Presenter>(), MyCouponUseContract.View {

    private var mPresenter = MyCouponUsePresenter()
    private var mAdapter = CouponOutOfCommissionAdapter()
    override fun getPresenter(): IPresenter<MyCouponUseContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_coupon_list
    }

    /**
     * After super.initView, the RecyclerView is set up vertically with the adapter, and an
     * empty-state view is attached for when no coupons are loaded.
     */
    override fun initView() {
        super.initView()
        view!!.findViewById<RecyclerView>(R.id.system_message_recycleview).layoutManager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.system_message_recycleview).adapter = mAdapter
        mAdapter.setEmptyView(showNullDataView("暂无优惠券"))
        // Gestures just call the presenter, and the indicator only stops once the matching finish
        // method below is invoked.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { mPresenter.refresh() }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { mPresenter.loadMoreCoupon() }
    }

    /**
     * setNewData discards the current rows, while showLoadMoreList adds a page after them with
     * addData.
     */
    override fun showRefreshlist(list: List<CouponItemBean>) {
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
