/*
 * Lists the users this account follows. initData asks MyFollowPresenter for the first load, and
 * pull-to-refresh and load-more are forwarded to the presenter. The presenter answers with
 * setFollowData, then refreshSuccess or loadMoreSuccess to stop the indicators.
 */
package com.lorlezo.module_my.fragment

import android.support.v7.widget.LinearLayoutManager
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.MyFollowData
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.MyFollowAdapter
import com.lorlezo.module_my.contract.MyFollowContract
import com.lorlezo.module_my.presenter.MyFollowPresenter
import kotlinx.android.synthetic.main.fragment_my_follow.*

/**
 * The users I follow; a row opens that user's home page.
 */
class MyFollowFragment : BasePresenterFragment<String, MyFollowContract.View, MyFollowContract.Presenter>(), MyFollowContract.View {

    private val mPresenter = MyFollowPresenter()
    private val mAdapter = MyFollowAdapter()

    override fun getPresenter(): IPresenter<MyFollowContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_follow
    }

    override fun initView() {
        super.initView()
        my_follow_recycleview.layoutManager = LinearLayoutManager(mActivity)
        my_follow_recycleview.adapter = mAdapter
        // Shown while the list is empty.
        mAdapter.emptyView = showNullDataView("还没有关注任何人")
        my_follow_refresh.setOnRefreshListener { mPresenter.refreshData() }
        my_follow_refresh.setOnLoadMoreListener { mPresenter.loadMoreData() }
    }

    override fun initData() {
        mPresenter.getMyFollow()
    }

    // Replaces the whole list on every call, including after a load-more.
    override fun setFollowData(followList: ArrayList<MyFollowData>) {
        mAdapter.setNewData(followList)
    }

    override fun refreshSuccess() {
        // The safe call matters because the synthetic view is null if the reply arrives after the
        // view is gone; in that case nothing happens.
        my_follow_refresh?.finishRefresh()
    }

    override fun loadMoreSuccess() {
        my_follow_refresh?.finishLoadMore()
    }
}
