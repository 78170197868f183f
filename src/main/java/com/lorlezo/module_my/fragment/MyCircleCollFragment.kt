/*
 * Shows the user's collected circles in a list with pull-to-refresh and load-more. The presenter
 * loads the data: initData starts the first load, and the refresh and load-more gestures call
 * refreshData and loadMoreData. Results arrive through setData, and refreshSuccess and
 * loadMoreSuccess stop the matching indicator. Tapping a row opens the circle detail page and
 * passes it the item at that position from mList.
 */
package com.lorlezo.module_my.fragment

import android.support.v7.widget.LinearLayoutManager
import java.io.Serializable

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.adapter.CircleItemAdapter
import com.lorlezo.lib_model.bean.Forum.CircleBean.ListBean
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyCircleCollContract
import com.lorlezo.module_my.presenter.MyCircleCollPresenter
import kotlinx.android.synthetic.main.fragment_my_coll_forum.*

class MyCircleCollFragment : BasePresenterFragment<String, MyCircleCollContract.View, MyCircleCollContract.Presenter>(), MyCircleCollContract.View, CircleItemAdapter.ItemOnClickIcon {
    override fun itemOnClickDelCircle(circle_id: String?) {
        TODO("not implemented")
    }


    private var mPresenter: MyCircleCollPresenter = MyCircleCollPresenter()

    // This same list is given to the adapter and read by the click handler, so a position from the
    // adapter indexes the row that was tapped.
    private var mList = ArrayList<ListBean>()
    private var mAdapter: CircleItemAdapter? = null
    override fun getPresenter(): IPresenter<MyCircleCollContract.View> {
        return mPresenter
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_my_coll_forum
    }

    override fun initView() {
        // The adapter receives an ExplosionField attached to the host activity's window.
        mAdapter = CircleItemAdapter(ExplosionField.attach2Window(mActivity))
        my_coll_forum_recycleview.layoutManager = LinearLayoutManager(mActivity)
        my_coll_forum_recycleview.adapter = mAdapter
        my_coll_forum_recycleview.setHasFixedSize(true)
        mAdapter?.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/module_forum/CircleItemDetailsActivity")
                .withSerializable("ListBean", mList[position] as Serializable)
                .navigation()
        }
        mAdapter?.setItemOnClickIcon(this)
        fragment_coll_forum_refresh.setOnRefreshListener {
            mPresenter.refreshData()
        }
        fragment_coll_forum_refresh.setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
    }

    override fun initData() {
        mPresenter.getCollCircleData()
    }

    override fun itemOnClickIcon(circle_id: String?, type: String?, position: Int) {

    }


    override fun refreshSuccess() {
        fragment_coll_forum_refresh.finishRefresh()
    }

    override fun loadMoreSuccess() {
        fragment_coll_forum_refresh.finishLoadMore()
    }

    // The parameter shadows the field, so this. is needed; the contents are copied into the
    // field's list and that list goes back to the adapter, keeping clicks and display on one list.
    override fun setData(mList: ArrayList<ListBean>) {
        this.mList.clear()
        this.mList.addAll(mList)
        mAdapter?.setNewData(this.mList)
    }
}
