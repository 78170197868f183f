/*
 * Shows one category's shop list in a RecyclerView and leaves loading to ShopSonPresenter. The
 * presenter reads the category through getCategoryID and sends results back through showShopList
 * and setBottomInfo. Pull-to-refresh, load-more and a TiKuMessage event each call into the
 * presenter rather than changing the list directly. currentCategoryID is the only state the two
 * sides share. It stays "0" until initView finds a categoryId argument.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.ShopHomeListData
import com.lorlezo.lib_model.bean.tiku.TiKuMessage
import com.lorlezo.module_find.adapter.ShopRecycleViewAdapter
import com.lorlezo.module_find.contract.ShopSonContract
import com.lorlezo.module_find.presenter.ShopSonPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_shop_son.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopSonFragment : BasePresenterFragment<String, ShopSonContract.View, ShopSonContract.Presenter>(), ShopSonContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Created together with the fragment and returned by getPresenter, so the base class and this
     * fragment's own calls use the same presenter instance.
     */
    var mPresenter: ShopSonPresenter = ShopSonPresenter()
    var currentCategoryID = "0"
    override fun getPresenter(): IPresenter<ShopSonContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return com.lorlezo.module_find.R.layout.fragment_shop_son
    }

    override fun initData() {
        mPresenter.getShopListData()
    }

    override fun initView() {
        // Without arguments the category keeps its default of "0".
        arguments?.let { currentCategoryID = it.getString("categoryId") }
        LogUtils.d("categoryId---$currentCategoryID")
        shop_son_recycle_view.layoutManager = LinearLayoutManager(mActivity)
        // mAdapter is a property initialized when the fragment is constructed, so it already
        // exists here even though it is declared further down.
        shop_son_recycle_view.adapter = mAdapter
        (shop_son_recycle_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations=false
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size, so it can skip re-measuring.
        shop_son_recycle_view.setHasFixedSize(true)
        mAdapter.setEmptyView(showLogoNullDataView("暂无记录"))
    }

    var mAdapter: ShopRecycleViewAdapter = ShopRecycleViewAdapter()

    override fun showShopList(shopList: List<ShopHomeListData>) {
        LogUtils.i("------showShopList------")
        mAdapter.setNewData(shopList)
    }

    override fun getCategoryID() = currentCategoryID

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    override fun loadMoreSuccess() {

    }

    override fun refreshSuccess() {

    }

    override fun setBottomInfo(isShow: Boolean) {
        if (isShow) {
            shop_son_bottom_tv.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden text takes no room in the layout.
            shop_son_bottom_tv.visibility = View.GONE
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tiKuChange(event: TiKuMessage) {
        mPresenter.refreshData()
    }
    // Redraw the list when the night mode setting changes
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventCode(code: String) {
        if (code == "night_mode_change") {
            mAdapter?.notifyDataSetChanged()
        }
    }

}
