/*
 * Lists the user's hidden courses inside a host CourseHideActivity and sets that activity's title.
 * initView builds the RecyclerView, the adapter and an item decoration, then wires the adapter's
 * cancel-hide callback to the presenter. The presenter answers through showGratisClassList with
 * rows or through showNoCourseLayout for the empty state. Each of these calls replaces the whole
 * list rather than changing single rows.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import com.jaeger.library.StatusBarUtil
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_common.utils.NightModeUtil
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.help.RecyclerDecorationHelper
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.CourseHideActivity
import com.lorlezo.module_course.adapter.CourseHideAdapter
import com.lorlezo.module_my.contract.CourseHideContract
import com.lorlezo.module_my.presenter.CourseHidePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.ArrayList

class CourseHideFragment :BasePresenterFragment<String, CourseHideContract.View, CourseHideContract.Presenter>(), CourseHideContract.View {

    /**
     * Created together with the fragment, so getPresenter returns this same instance on every
     * call.
     */
    var mPresenter = CourseHidePresenter()
    override fun getPresenter(): IPresenter<CourseHideContract.View> {
        return mPresenter
    }

    lateinit var mHideAdapter: CourseHideAdapter
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView

    override fun initLayoutId(): Int {
        return R.layout.fragment_base_recycler
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        StatusBarUtil.setLightMode(mActivity)
        (mActivity as CourseHideActivity).setDefaultTitle("已隐藏课程")
        recyclerView = mView.findViewById(R.id.recyclerView)
        refreshLayout = mView.findViewById(R.id.refreshLayout)
        // Pull-to-refresh is switched off, so the list changes only through presenter callbacks.
        refreshLayout.setEnableRefresh(false)
        mHideAdapter = CourseHideAdapter()
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mHideAdapter
        // The decoration colour is chosen once, from the night mode state at setup time, so a
        // later mode change keeps the old colour until the view is built again.
        if(NightModeUtil.isNightMode()) {
            recyclerView.addItemDecoration(RecyclerDecorationHelper(resources.getDimensionPixelSize(R.dimen.dp_10),resources.getColor(R.color.black_000000)))
        }else{
            recyclerView.addItemDecoration(RecyclerDecorationHelper(resources.getDimensionPixelSize(R.dimen.dp_10),resources.getColor(R.color.white_f8f8f8)))
        }

        recyclerView.setHasFixedSize(true)
        mHideAdapter.setCancelHideListener {
            // Null items from the adapter are dropped, so cancelHide only ever receives a real
            // course.
            if(it!=null){
                mPresenter.cancelHide(it)
            }
        }

    }


    override fun showGratisClassList(list: ArrayList<ItemGratisClassBean>) {
        mHideAdapter.setNewData(list)
    }

    override fun showNoCourseLayout() {
        val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.null_hide_course, null)
        // The old rows are cleared first, so the adapter holds no data and can show the empty view
        // set on the next line.
        mHideAdapter.setNewData(arrayListOf())
        mHideAdapter.emptyView = emptyView
    }
}
