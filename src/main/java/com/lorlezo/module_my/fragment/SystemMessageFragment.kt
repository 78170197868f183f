/*
 * System message list: initView attaches the adapter and an empty-state view to the RecyclerView.
 * Pull-to-refresh asks MessagePresenter for the first page, and load-more asks it for the next
 * page. Results arrive through setSysMsg, which replaces the list, or moreSysMsg, which appends to
 * it. hideRefreshLayout and loadMoreFinish stop the matching spinner.
 */
package com.lorlezo.module_my.fragment

import android.support.v7.widget.LinearLayoutManager

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.SystemMessageData
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.SystemMyssageAdapter
import com.lorlezo.module_my.contract.MessageContract
import com.lorlezo.module_my.presenter.MessagePresenter

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_system_message.*

class SystemMessageFragment : BasePresenterFragment<String,MessageContract.View, MessageContract.Presenter>(), MessageContract.View {

    private var mPresenter = MessagePresenter()
    private var mAdapter = SystemMyssageAdapter()

    override fun getPresenter(): IPresenter<MessageContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_system_message
    }

    override fun initView() {
        super.initView()
        system_message_recycleview.layoutManager = LinearLayoutManager(mActivity)
        system_message_recycleview.adapter = mAdapter
        // Inflated without a parent and given to the adapter, which shows it while the list has no
        // items.
        val emptyView = layoutInflater.inflate(R.layout.null_data,null)
        mAdapter.emptyView = emptyView
        refreshLayout.setOnRefreshListener { mPresenter.getSystemMessage() }
        refreshLayout.setOnLoadMoreListener { mPresenter.getMoreSystemMessage() }

    }

    override fun setSysMsg(msgLis :ArrayList<SystemMessageData>) {
        // setNewData replaces every item, so a refresh discards pages loaded before it.
        mAdapter.setNewData(msgLis)

    }

    override fun moreSysMsg(msgLis: ArrayList<SystemMessageData>) {
        mAdapter.addData(msgLis)
    }

    override fun hideRefreshLayout() {
        // The synthetic lookup yields null once the fragment's view is gone, so a late callback is
        // skipped here.
        if (refreshLayout != null){
            refreshLayout.finishRefresh()
        }
    }

    override fun loadMoreFinish() {
        refreshLayout.finishLoadMore()
    }

}
