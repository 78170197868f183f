/*
 * Shows the years that hold the user's notes and opens a notes list for the tapped year. initView
 * sets up the RecyclerView, its divider, the adapter and the click handler, and initData asks the
 * presenter for data. showData, from the View contract, keeps the received list in the field and
 * hands it to the adapter. The click handler reads that field by row position, so the field and
 * the adapter's data must stay the same list.
 */
package com.lorlezo.module_tiku.fragment

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.YearItemBean
import com.lorlezo.lib_model.help.RecycleViewDivider
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.TiKuMyYearExpandAdapter
import com.lorlezo.module_tiku.contract.TiKuMyNotesYearContract
import com.lorlezo.module_tiku.presenter.TiKuMyNotesYearPresenter

class TiKuMyNotesYearFragment : BasePresenterFragment<String, TiKuMyNotesYearContract.View, TiKuMyNotesYearContract.Presenter>(),TiKuMyNotesYearContract.View,View.OnClickListener {
    var mPresenter = TiKuMyNotesYearPresenter()
    private lateinit var mAdapter:TiKuMyYearExpandAdapter
    /**
     * Mirrors the adapter's rows so a clicked position indexes the same year; it stays empty until
     * showData receives a non-null list.
     */
    var list:List<YearItemBean> = ArrayList()
    override fun onClick(v: View?) {
    }

    override fun getPresenter(): IPresenter<TiKuMyNotesYearContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_notes_year
    }

    override fun initView() {
        mAdapter = TiKuMyYearExpandAdapter(mActivity)
        // The layout manager and divider are set before the adapter is attached.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mActivity)
        setDivider()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = true
        mAdapter.setOnItemClickListener { adapter, view, i ->
            LogUtils.e("tiku_debug","year-OnItemClick-${i}")
            // Opens the notes list with the year as both title and filter, and "2" as the source
            // value.
            ARouter.getInstance().build("/module_tiku/TiKuMyNotesListActivity")
                    .withString("title",list[i].year)
                    .withString("from","2")
                    .withString("year",list[i].year)
                    .navigation()
        }
         // The adapter shows this view while it has no rows.
         mAdapter.setEmptyView(showNullDataView())
    }

    override fun initData() {
        mPresenter.getData()
    }
    fun setDivider() {
        // The divider is 0.8 dp converted to pixels, and its colour follows night mode.
        if (TiKuHelper.isNightMode()) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(RecycleViewDivider(
                    mActivity,
                    DividerItemDecoration.HORIZONTAL,
                    SizeUtils.dp2px(0.8f),
                    mActivity.resources.getColor(R.color.color_38404b)
            ))
        }else{
            requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(RecycleViewDivider(
                    mActivity,
                    DividerItemDecoration.HORIZONTAL,
                    SizeUtils.dp2px(0.8f),
                    mActivity.resources.getColor(R.color.color_EAEAEA)
            ))
        }
    }
    /**
     * A null list is ignored, so the previous rows and the field stay as they were.
     */
    override fun showData(list: ArrayList<YearItemBean>?) {
        if (list != null) {
            this.list = list
            mAdapter.setNewData(list)
        }
    }

}
