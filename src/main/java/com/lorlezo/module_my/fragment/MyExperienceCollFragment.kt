/*
 * Shows the user's collected experience posts in a refreshable list driven by a
 * MyExperienceCollPresenter. initData asks for the first load, and the refresh and load-more
 * gestures call the presenter. Data returns through setData, which refills the one mList shared
 * with the adapter and the item click handler. Tapping a row opens its detail screen with that
 * entry's id, and refreshSuccess and loadMoreSuccess stop the matching indicators.
 */
package com.lorlezo.module_my.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.adapter.ExperienceItemAdapter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyExperienceCollContract
import com.lorlezo.module_my.presenter.MyExperienceCollPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyExperienceCollFragment : BasePresenterFragment<String, MyExperienceCollContract.View, MyExperienceCollContract.Presenter>(), MyExperienceCollContract.View {

    /**
     * Null until initView builds it, which is why it is reached through safe calls.
     */
    private var mAdapter: ExperienceItemAdapter? = null
    private var mPresenter = MyExperienceCollPresenter()
    /**
     * The single backing list: the adapter is constructed with it and the click handler indexes
     * into it.
     */
    private var mList = ArrayList<ExperienceBean>()
    override fun getPresenter(): IPresenter<MyExperienceCollContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_coll_forum
    }

    override fun initView() {
        mAdapter = ExperienceItemAdapter(mActivity, mList)
        view!!.findViewById<RecyclerView>(R.id.my_coll_forum_recycleview).layoutManager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.my_coll_forum_recycleview).adapter = mAdapter
        view!!.findViewById<RecyclerView>(R.id.my_coll_forum_recycleview).setHasFixedSize(true)
        // Position is used directly as an index into mList, so rows and list entries must stay in
        // the same order.
        mAdapter?.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/module_forum/ExperienceItemDetailsActivity")?.withString("experience_id",mList[position].id)?.navigation()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.fragment_coll_forum_refresh).setOnRefreshListener {
            mPresenter?.refreshData()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.fragment_coll_forum_refresh).setOnLoadMoreListener {
            mPresenter?.loadMoreData()
        }
    }

    /**
     * The first load goes through getCollExcerpice rather than refreshData.
     */
    override fun initData() {
        mPresenter.getCollExcerpice()
    }

    override fun refreshSuccess() {
        view!!.findViewById<SmartRefreshLayout>(R.id.fragment_coll_forum_refresh).finishRefresh()
    }

    override fun loadMoreSuccess() {
        view!!.findViewById<SmartRefreshLayout>(R.id.fragment_coll_forum_refresh).finishLoadMore()
    }

    /**
     * The parameter shadows the field, hence this.mList. Clearing and refilling in place keeps the
     * same list object the adapter received in initView, so notifyDataSetChanged redraws from it.
     * For example, 10 shown items followed by setData with 4 leaves 4 rows.
     */
    override fun setData(mList: ArrayList<ExperienceBean>) {
        this.mList.clear()
        this.mList.addAll(mList)
        mAdapter?.notifyDataSetChanged()
    }
}
