/*
 * Shows messages addressed to the user through MyMessagePresenter. The adapter reports taps on a
 * row's target and on its quoted comment, which are forwarded to goDetails and goComment. Refresh
 * replaces the list through setMyMsg, load-more appends through moreMyMsg, and hideRefreshLayout
 * and loadMoreFinish stop the indicators.
 */
package com.lorlezo.module_my.fragment

import android.support.v7.widget.LinearLayoutManager
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.MyMessageData
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.MyMessageAdapter
import com.lorlezo.module_my.contract.MyMessageContract
import com.lorlezo.module_my.presenter.MyMessagePresenter
import kotlinx.android.synthetic.main.fragment_my_message.*

/**
 * Replies and likes addressed to the user; the row's button opens the target, the quoted part its comment.
 */
class MyHomePageMessageFragment : BasePresenterFragment<String, MyMessageContract.View, MyMessageContract.Presenter>(), MyMessageContract.View {

    private val mPresenter = MyMessagePresenter()
    private val mAdapter = MyMessageAdapter()

    override fun getPresenter(): IPresenter<MyMessageContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_message
    }

    override fun initView() {
        super.initView()
        my_message_recycleview.layoutManager = LinearLayoutManager(mActivity)
        my_message_recycleview.adapter = mAdapter
        mAdapter.emptyView = showNullDataView("暂无消息")
        // Both handlers pass the adapter's argument to the presenter unchanged.
        mAdapter.setToDetailsClick { mPresenter.goDetails(it) }
        mAdapter.setToCommentClick { mPresenter.goComment(it) }
        refreshLayout.setOnRefreshListener { mPresenter.getMyMessage() }
        refreshLayout.setOnLoadMoreListener { mPresenter.getMoreMyMessage() }
    }

    // Replaces every row; moreMyMsg below appends instead.
    override fun setMyMsg(msgLis: ArrayList<MyMessageData>) {
        mAdapter.setNewData(msgLis)
    }

    override fun moreMyMsg(msgLis: ArrayList<MyMessageData>) {
        mAdapter.addData(msgLis)
    }

    override fun hideRefreshLayout() {
        // The safe call means a reply that arrives after the view is destroyed does nothing.
        refreshLayout?.finishRefresh()
    }

    override fun loadMoreFinish() {
        refreshLayout?.finishLoadMore()
    }
}
