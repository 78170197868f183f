/*
 * Lists unused coupons with pull-to-refresh and load-more, using CouponAdapter rather than the
 * adapter the used and abandoned tabs share. The fragment owns a single MyCouponUnUsePresenter,
 * which it returns from getPresenter and calls from both gesture listeners. Results come back
 * through the contract, either as a full list or as a page to append. The two finish methods end
 * the matching SmartRefreshLayout animation.
 */
package com.lorlezo.module_my.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CouponAdapter
import com.lorlezo.module_my.contract.MyCouponUnUseContract
import com.lorlezo.module_my.presenter.MyCouponUnUsePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyCouponUnUseFragment : BasePresenterFragment<String, MyCouponUnUseContract.View, MyCouponUnUseContract.Presenter>(), MyCouponUnUseContract.View {

    private var mPresenter = MyCouponUnUsePresenter()
    private var mAdapter = CouponAdapter()
    override fun getPresenter(): IPresenter<MyCouponUnUseContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_coupon_list
    }

    /**
     * After the base setup, the list gets a vertical layout manager and the adapter, and the
     * adapter receives the empty-state view for when it has no rows.
     */
    override fun initView() {
        super.initView()
        view!!.findViewById<RecyclerView>(R.id.system_message_recycleview).layoutManager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.system_message_recycleview).adapter = mAdapter
        mAdapter.setEmptyView(showNullDataView("暂无优惠券"))
        // The listeners only forward to the presenter, and the spinner stays up until
        // finishRefresh or finishLoadMore runs.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { mPresenter.refresh() }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { mPresenter.loadMoreCoupon() }
    }

    override fun showRefreshlist(list: List<CouponItemBean>) {
        mAdapter.setNewData(list)
    }

    /**
     * addData appends after the rows already shown, while showRefreshlist uses setNewData to
     * replace them all.
     */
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
