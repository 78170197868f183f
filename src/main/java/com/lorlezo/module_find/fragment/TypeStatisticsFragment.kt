/*
 * Shows grouped statistics questions in an ExpandableListView through TypeStatisticsAdapter, which
 * is built around the same mList that setData later clears and refills, so notifyDataSetChanged is
 * enough to show new data. Tapping a child opens the exam look-back screen with that child's whole
 * group list and the title stored by setData. No group click listener is set, so group taps keep
 * the default expand and collapse.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.widget.ExpandableListView

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.find.StatisticsQuestion
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.TypeStatisticsAdapter
import kotlinx.android.synthetic.main.fragment_statistics.*

import java.io.Serializable

class TypeStatisticsFragment : BaseFragment() {

    private var mAdapter:TypeStatisticsAdapter?= null
    private var mList = ArrayList<StatisticsQuestion>()
    private var title = ""
    override fun initLayoutId(): Int {
        return R.layout.fragment_statistics
    }

    override fun initView() {
        mAdapter = TypeStatisticsAdapter(mActivity,mList)
        ex_list_view.setAdapter(mAdapter)
        ex_list_view.setOnChildClickListener(object : ExpandableListView.OnChildClickListener{
            override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
                ARouter.getInstance().build("/find/ExamLookBackActivity")
                    .withSerializable("find_exam_list_data",mList[groupPosition].list as Serializable)
                    .withString("find_exam_title",title).navigation()
                return true
            }
        })

    }

    fun setData(dataList: ArrayList<StatisticsQuestion>, title: String) {
        mList.clear()
        mList.addAll(dataList)
        mAdapter?.notifyDataSetChanged()
        this.title = title
    }
}
