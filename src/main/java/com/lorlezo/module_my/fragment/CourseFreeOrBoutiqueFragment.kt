/*
 * Shows free or boutique courses in one RecyclerView, filled by a presenter that pushes results
 * into showFreeOrBoutique. The newInstance factory stores the free flag in the fragment's
 * arguments, and getFArguments hands that Bundle out through the view contract. initView must run
 * before any callback or event arrives, because it creates the lateinit adapter they use. Two
 * outside signals re-render the list: a night mode string redraws the rows, and an EventBus enum
 * asks the presenter to reload.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseFreeOrBoutiqueListAdapter
import com.lorlezo.module_course.contract.CourseFreeOrBoutiqueContract
import com.lorlezo.module_my.presenter.CourseFreeOrBoutiquePresenter
import org.greenrobot.eventbus.Subscribe

/**
 * 文件名字 : CourseFreeOrBoutiqueFragment
 * 描述 : 课程管理，免费课/精品课
 */
class CourseFreeOrBoutiqueFragment : BasePresenterFragment<String, CourseFreeOrBoutiqueContract.View, CourseFreeOrBoutiqueContract.Presenter>(), CourseFreeOrBoutiqueContract.View {

    companion object {
        /**
         * The flag is stored under the key "is_free", so anything reading it from getFArguments
         * must use the same key.
         */
        fun newInstance(is_free: String): CourseFreeOrBoutiqueFragment {
            val args = Bundle()
            args.putString("is_free", is_free)
            val fragment = CourseFreeOrBoutiqueFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var mRecyclerView: RecyclerView
    lateinit var mAdapter: CourseFreeOrBoutiqueListAdapter
    /**
     * Created together with the fragment, so getPresenter returns this same instance on every
     * call.
     */
    var mPresenter = CourseFreeOrBoutiquePresenter()
    override fun getPresenter(): IPresenter<CourseFreeOrBoutiqueContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.layout_recycler_view
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        mRecyclerView = mView.findViewById(R.id.recycler_view)
        mAdapter = CourseFreeOrBoutiqueListAdapter()
        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        mRecyclerView.adapter = mAdapter
        // The empty view is set once here, so a later empty list needs no extra handling in
        // showFreeOrBoutique.
        mAdapter.setEmptyView(showNullDataView())

        mAdapter.setTopClickListener {
        }
        mAdapter.setFreeSeeClickListener {
        }

    }

    override fun getFArguments(): Bundle? {
        return arguments
    }

    override fun showFreeOrBoutique(isFree: String, list: List<ItemFreeOrBoutiqueCourse>) {
        // The flag is set before the data so that rows bound during setNewData already see it.
        mAdapter.setIsFree(isFree)
        mAdapter.setNewData(list)
    }
    override fun receiveEvent(selectTagEvent: String) {
        // Only "night_mode_change" is handled, and any other string is ignored; a full notify
        // redraws every row.
        when(selectTagEvent){
            "night_mode_change"->{
                mAdapter.notifyDataSetChanged()
            }
        }
    }


    @Subscribe
    fun onEvent(event: EventEnum) {
        // Every other EventEnum value is ignored, so only this one value triggers a reload through
        // the presenter.
        if (event == EventEnum.COURSE_HOME_ALL_COURSE_REFRESH) {
            mPresenter.refresh()
        }
    }
}
