/*
 * Lists statistics questions by group in an ExpandableListView. A tap on a group or on any of its
 * children opens the exam look-back screen through ARouter. initView builds the adapter around
 * mList itself, and setData refills that same list, so notifyDataSetChanged is enough to show new
 * data. If setData runs before initView, the null adapter skips the notify, and the adapter
 * created later picks up the filled list.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import android.widget.ExpandableListView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.find.StatisticsQuestion
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.SubjectStatisticsAdapter
import kotlinx.android.synthetic.main.fragment_statistics.*

import java.io.Serializable

class SubjectStatisticsFragment : BaseFragment() {


    private var mAdapter:SubjectStatisticsAdapter?= null
    private var mList = ArrayList<StatisticsQuestion>()
    private var title = ""
    override fun initLayoutId(): Int {
        return R.layout.fragment_statistics
    }

    override fun initView() {
        mAdapter = SubjectStatisticsAdapter(mActivity,mList)
        ex_list_view.setAdapter(mAdapter)
        ex_list_view.setOnChildClickListener(object : ExpandableListView.OnChildClickListener{
            // childPosition is not used. The whole group's list is passed, together with the title
            // as it stands at click time.
            override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
                ARouter.getInstance().build("/find/ExamLookBackActivity")
                        .withSerializable("find_exam_list_data",mList[groupPosition].list as Serializable)
                        .withString("find_exam_title",title).navigation()
                return true
            }
        })
        ex_list_view.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener{
            override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
                ARouter.getInstance().build("/find/ExamLookBackActivity")
                        .withSerializable("find_exam_list_data",mList[groupPosition].list as Serializable)
                        .withString("find_exam_title",title).navigation()
                // Returning true marks the click as handled, so the group does not expand or
                // collapse.
                return true
            }
        })

    }

    fun setData(dataList: ArrayList<StatisticsQuestion>, title: String) {
        mList.clear()
        mList.addAll(dataList)
        LogUtils.d("-----subject size ----------->${mList.size}")
        mAdapter?.notifyDataSetChanged()
        this.title = title
    }
}
