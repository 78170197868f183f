/*
 * Shows one course's appraisals and leaves loading to CourseAppraisePresenter. The presenter reads
 * the goods id, shop flag and appraisal type back through the three getters, which read the
 * fragment arguments. Pull and load-more gestures call the presenter, which answers through
 * setData and loadMoresuccess; both stop the refresh spinner.
 */
package com.lorlezo.module_course.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.adapter.GoodsDetailCommentAdapter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.CourseAppraiseContract
import com.lorlezo.module_course.presenter.CourseAppraisePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The appraisals of a course (arguments "goods_id", "is_shop", "appraise_type"), with pull to
 * refresh and load more. Reached by the route "/course/main" (FragmentUtils.getCourseAppraiseFragment).
 */
@Route(path = "/course/main")
class CourseAppraiseFragment : BasePresenterFragment<String, CourseAppraiseContract.View, CourseAppraiseContract.Presenter>(),
        CourseAppraiseContract.View {

    /**
     * Created with the fragment; getPresenter hands it to the base class.
     */
    private val mPresenter = CourseAppraisePresenter()
    private val mAdapter = GoodsDetailCommentAdapter()
    /**
     * Assigned in initView; a call to setData or loadMoresuccess before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRefresh: SmartRefreshLayout

    override fun getPresenter(): IPresenter<CourseAppraiseContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_appraise

    override fun initView() {
        super.initView()
        mRefresh = mView.findViewById(R.id.refreshLayout)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mAdapter
        // The adapter shows this view whenever its data is empty.
        mAdapter.emptyView = showNullDataView("暂无评价")
        mRefresh.setOnRefreshListener { mPresenter.refresh() }
        mRefresh.setOnLoadMoreListener { mPresenter.loadMoreData() }
    }

    /**
     * A missing argument gives an empty string, never null.
     */
    override fun getAppraiseType(): String = arguments?.getString("appraise_type") ?: ""

    override fun getGoodsId(): String = arguments?.getString("goods_id") ?: ""

    override fun getIsShop(): String = arguments?.getString("is_shop") ?: ""

    override fun setData(mList: ArrayList<GoodsAppraiseNewDataItemData>) {
        mRefresh.finishRefresh()
        // The adapter gets a copy, so later changes to the presenter's list do not reach it.
        mAdapter.setNewData(ArrayList(mList))
    }

    override fun loadMoresuccess() {
        mRefresh.finishRefresh()
        // Both are finished, so whichever gesture started the load stops its spinner.
        mRefresh.finishLoadMore()
    }
}
