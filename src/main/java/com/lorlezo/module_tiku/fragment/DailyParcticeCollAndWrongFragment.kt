/*
 * Shows daily-practice items for one source, chosen by the "from" argument. The presenter fetches
 * the list on every resume and delivers it through setData. A tap copies that item's questions
 * into a shared list and routes to the card screen. Broadcast events can also trigger a reload,
 * depending on the source.
 */
package com.lorlezo.module_tiku.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.DailyParcticeCollAndWrongData
import com.lorlezo.lib_model.util.ConstantsUtil
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.DailyParcticeCollAndWrongAdapter
import com.lorlezo.module_tiku.contract.DailyParcticeCollAndWrongContract
import com.lorlezo.module_tiku.presenter.DailyParcticeCollAndWrongPresenter

class DailyParcticeCollAndWrongFragment : BasePresenterFragment<String, DailyParcticeCollAndWrongContract.View, DailyParcticeCollAndWrongContract.Presenter>(), DailyParcticeCollAndWrongContract.View {
    private val mPresenter = DailyParcticeCollAndWrongPresenter()
    //0:每日一联，1：收藏，2：错题
    private var from = "0"
    override fun getPresenter(): IPresenter<DailyParcticeCollAndWrongContract.View> = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_daily_coll_and_wrong
    }

    override fun initData() {

    }

    private val mAdapter = DailyParcticeCollAndWrongAdapter()
    private val mList = ArrayList<DailyParcticeCollAndWrongData>()
    override fun initView() {
        val bundle = this.arguments
        bundle?.let {
            from = it.getString("from")
        }
        mView.findViewById<RecyclerView>(R.id.fragment_daily_recycle_view).layoutManager = LinearLayoutManager(mActivity)
        mView.findViewById<RecyclerView>(R.id.fragment_daily_recycle_view).adapter = mAdapter
        mView.findViewById<RecyclerView>(R.id.fragment_daily_recycle_view).setHasFixedSize(true)
        // The position indexes this.mList safely, because setData passes that same list to the
        // adapter.
        mAdapter.setOnItemClickListener { _, _, position ->
            ConstantsUtil.mList.clear()
            ConstantsUtil.mList.addAll(mList[position].question_list)
            ARouter.getInstance().build("/tiku/DailyParcticeCardActivity").withString("title",mList[position].name).withString("exam_id",mList[position].exam_id).withString("where_from",from).navigation()
        }
        // Shown by the adapter whenever the data list is empty.
        mAdapter.emptyView = showNullDataView()
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, including the return from the card screen, so the list never
        // stays stale after a visit.
        mPresenter.getCollAndWrongDailyPracticeQuestion(from)
    }

    /**
     * The parameter shadows the field, so this.mList is needed. The data is copied into the
     * fragment's own list before it reaches the adapter.
     */
    override fun setData(mList: ArrayList<DailyParcticeCollAndWrongData>) {
        this.mList.clear()
        this.mList.addAll(mList)
        mAdapter.setNewData(this.mList)
    }

    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent){
            "daily_clear_wrong_answer"->{
                // Only the wrong-question source reloads here. For example, with from = "1" this
                // event is ignored, while "clear_daily_practice_wrong_answer" reloads for any
                // source.
                if(from == "2"){
                    mPresenter.getCollAndWrongDailyPracticeQuestion(from)
                }
            }
            "clear_daily_practice_wrong_answer"->{
                mPresenter.getCollAndWrongDailyPracticeQuestion(from)
            }
        }
    }
}
