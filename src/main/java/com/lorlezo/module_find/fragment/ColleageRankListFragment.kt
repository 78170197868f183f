/*
 * Shows the college ranking for the exam whose id comes from the host activity's intent extra
 * "find_exam_id". initView stores the id and prepares the recycler, then initData asks the
 * presenter for the colleges ranking. getCurrentExamID gives the presenter that id through the
 * View contract, and setRankData receives the list. This differs from the overall ranking only in
 * the presenter call.
 */
package com.lorlezo.module_find.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater

import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.AdapterRank
import com.lorlezo.module_find.contract.RankContract
import com.lorlezo.module_find.presenter.RankPresenter
import kotlinx.android.synthetic.main.fragment_rank_list.*

class ColleageRankListFragment : BasePresenterFragment<String, RankContract.View,RankContract.Presenter>()
        , RankContract.View {

    var mPresenter: RankPresenter = RankPresenter()
    var mAdapter= AdapterRank()
    // "0" stays the answer of getCurrentExamID only until initView overwrites it.
    var findExamID="0"

    override fun getPresenter(): IPresenter<RankContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_rank_list
    }

    override fun initView() {
        // Shares the intent id with the other rank fragments in that activity.
        findExamID= mActivity.intent.getStringExtra("find_exam_id")
        rank_list_recycle_view.layoutManager=LinearLayoutManager(mActivity)
        rank_list_recycle_view.adapter=mAdapter
        rank_list_recycle_view.setHasFixedSize(true)
    }

    override fun initData() {
        // Asks for colleges ranking, which is this fragment's only difference from the overall
        // list.
        mPresenter.getCollegesRank()
    }

    override fun getCurrentExamID(): String {
        return findExamID
    }

    override fun setRankData(rankDataList: ArrayList<RankItemData>) {
        // When nothing comes back, the placeholder layout becomes the adapter's empty view; with
        // rows present the earlier empty view is not cleared.
        if (rankDataList.isEmpty()) {
            mAdapter.setEmptyView(
                    LayoutInflater.from(mActivity).inflate(R.layout.default_empty_data_layout, null)
            )
        }
        mAdapter.setNewData(rankDataList)
        mAdapter.notifyDataSetChanged()
    }

    override fun setUserRank(userRank: UserRankData) {

    }
}
