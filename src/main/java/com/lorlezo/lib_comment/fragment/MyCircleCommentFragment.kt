/*
 * Shows a user's circle comments in a list with pull-to-refresh and load-more. Fetching, digg,
 * oppos and circle lookups go to MyCircleCommentPresenter. initView wires the adapter's item and
 * circle-info listeners back to this fragment, and the fragment forwards each click to the
 * presenter. showData, refreshSuccess and loadMoreSuccess are the View callbacks that fill the
 * list and stop the refresh layout's animations. The shown user comes from the "user_id" argument,
 * or else the logged-in user.
 */
package com.lorlezo.lib_comment.fragment

import android.support.v7.widget.LinearLayoutManager

import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.MyCircleCommentAdapter
import com.lorlezo.lib_comment.contract.MyCircleCommentContract
import com.lorlezo.lib_comment.listener.ModifyCommentListener
import com.lorlezo.lib_comment.presenter.MyCircleCommentPresenter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleCommentBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_my_circle_comment.*

/**
 * des:我自己的评论
 */
@Deprecated("健康管理师目前没有圈子的评论")
class MyCircleCommentFragment : BasePresenterFragment<String, MyCircleCommentContract.View, MyCircleCommentContract.Presenter>(), MyCircleCommentContract.View, OnRefreshListener, OnLoadMoreListener, ModifyCommentListener, MyCircleCommentAdapter.LookCircleInfoListener {

    private var mAdapter: MyCircleCommentAdapter? = null
    // Created with the fragment and handed to the base class through getPresenter.
    private var mPresenter = MyCircleCommentPresenter()
    // Starts as the logged-in user's id; initView replaces it when a "user_id" argument is
    // present, and getCurrentUserId reports whichever value won.
    private var currentUId = UserUtils.getUserID()

    override fun getPresenter(): IPresenter<MyCircleCommentContract.View> {
        return mPresenter
    }

    override fun getCurrentUserId(): String {
        return currentUId
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_circle_comment
    }

    override fun initView() {
        // Must run before the comparison below, so a passed-in id decides whether refresh is
        // allowed.
        arguments?.let {
            currentUId = it.getString("user_id")
        }
        // The explosion field is attached to the host activity's window and handed to the adapter.
        val explosionField = ExplosionField.attach2Window(mActivity)
        mAdapter = MyCircleCommentAdapter(explosionField)
        my_circle_comment_recycle.layoutManager = LinearLayoutManager(mActivity)
        my_circle_comment_recycle.adapter = mAdapter
        mAdapter?.run {
            this.setOnItemClickListener(this@MyCircleCommentFragment)
            this.setLookCircleInfoListener(this@MyCircleCommentFragment)
        }
        my_circle_comment_recycle.setHasFixedSize(true)
        // Pull-to-refresh is wired only when viewing one's own comments; for another user's id it
        // is switched off, while load-more stays available in both cases.
        if (currentUId == UserUtils.getUserID()) {
            my_circle_comment_refresh.setOnRefreshListener(this)
        } else {
            my_circle_comment_refresh.setEnableRefresh(false)
        }
        my_circle_comment_refresh.setOnLoadMoreListener(this)
    }

    override fun refreshSuccess() {
        // Ends the refresh animation started by onRefresh.
        my_circle_comment_refresh.finishRefresh()
    }

    override fun loadMoreSuccess() {
        // Ends the load-more animation started by onLoadMore.
        my_circle_comment_refresh.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    override fun showData(mList: ArrayList<CircleCommentBean>) {
        // Replaces the adapter's whole list rather than appending to it.
        mAdapter?.setNewData(mList)
    }

    override fun onDiggClick(comment_id: String) {
        mPresenter.digg(comment_id)
    }

    override fun onOpposClick(comment_id: String) {
        mPresenter.oppos(comment_id)
    }

    override fun onCollClick(comment_id: String, position: Int) {
    }

    override fun onLookCircleClick(circleId: String) {
        // Takes the circle id reported by the adapter's LookCircleInfoListener.
        mPresenter.getCircleInfo(circleId)
    }

    override fun showReplyDialog(item: TempCommentData?) {
    }
}
