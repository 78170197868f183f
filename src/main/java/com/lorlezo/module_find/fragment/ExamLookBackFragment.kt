/*
 * The fragment shows exam questions in a grid for reviewing their explanations, filled from the
 * hosting activity's intent extras. initView copies the serialized list and title and binds them
 * to a six-column grid. A tap routes to the exam detail screen with the whole list, the tapped
 * position, the title and type "1".
 */
package com.lorlezo.module_find.fragment

import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.find.FindExamDetailData
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.ExamLookBackAdapter
import kotlinx.android.synthetic.main.fragment_exam_look_back.*

/**
 * Description:  查看解析的页面
 */
class ExamLookBackFragment : BaseFragment() {

    // Holds the questions from the intent; the adapter shows this list and every tap forwards it.
    private var mList = ArrayList<FindExamDetailData>()

    private var mAdapter: ExamLookBackAdapter = ExamLookBackAdapter()
    private var title = ""
    override fun initLayoutId(): Int {
        return R.layout.fragment_exam_look_back
    }

    override fun initView() {
        // Assumes the activity was started with a serialized ArrayList under
        // "find_exam_list_data"; the cast relies on that type.
        mList.addAll(mActivity.intent.getSerializableExtra("find_exam_list_data") as ArrayList<FindExamDetailData>)
        title = mActivity.intent.getStringExtra("find_exam_title")
        mAdapter = ExamLookBackAdapter()
        // Six columns, so position 7 sits in the second row, second column.
        fragment_exam_look_back.layoutManager = GridLayoutManager(mActivity, 6)
        fragment_exam_look_back.adapter = mAdapter
        fragment_exam_look_back.setHasFixedSize(true)
        mAdapter.setNewData(mList)
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            // position indexes mList directly, because setNewData was given that same list.
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                ARouter.getInstance().build("/find/FindExamDetailActivity")
                        .withString("find_exam_title", title)
                        .withInt("current_exam_position", position)
                        .withSerializable("find_exam_list_data", mList)
                        .withString("find_exam_type","1")
                        .navigation()
            }

        })
    }
}
