/*
 * Shows the user's collected exam points as an expandable list of chapters, each with
 * sub-chapters, and opens a study card screen when a sub-chapter is tapped. initView builds the
 * adapter over mList and attaches the click listeners. initData asks the presenter to load the
 * data, and the presenter delivers it back through setExamPointData. The click handlers read mList
 * by position, so mList must stay the same list the adapter renders.
 */
package com.lorlezo.module_my.fragment

import android.view.View
import android.widget.ExpandableListView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.base.fragment.BasePresenterFragment
import com.lorlezo.lib_common.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.ExamPointChapterAdapter
import com.lorlezo.module_my.contract.TikuCollContract
import com.lorlezo.module_my.presenter.TikuCollPresenter
import kotlinx.android.synthetic.main.fragment_subject_question_coll.*

class ExamPointCollFragment : BasePresenterFragment<String,TikuCollContract.View, TikuCollContract.Presenter>(), TikuCollContract.View, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    var mAdapter: ExamPointChapterAdapter? = null
    var mPresenter: TikuCollPresenter = TikuCollPresenter()

    override fun getPresenter(): IPresenter<TikuCollContract.View> {
        return mPresenter
    }
    // Shared by reference with the adapter created in initView, so the list is only ever changed
    // in place, never reassigned.
    var mList = arrayListOf<ExamPointChapterListData>()

    override fun initLayoutId():Int{
        return R.layout.fragment_subject_question_coll
    }


    override fun initView() {
        mAdapter = ExamPointChapterAdapter(mActivity,mList)
        TiKuHelper.setDivider(subject_question_coll_exlist)
        subject_question_coll_exlist!!.setAdapter(mAdapter)
        subject_question_coll_exlist!!.setOnGroupClickListener(this)
        subject_question_coll_exlist!!.setOnChildClickListener(this)
    }

    override fun initData() {
        mPresenter.getTikuExamPointList()

    }

    // The list is cleared and refilled in place rather than replaced, so the adapter's reference
    // stays valid and notifyDataSetChanged redraws the new rows.
    override fun setExamPointData(mList: ArrayList<ExamPointChapterListData>) {
        this.mList.clear()
        this.mList.addAll(mList)
        mAdapter?.notifyDataSetChanged()
    }

    // Returning true consumes the click, so a group whose cate_num is "0" never expands; any other
    // value returns false and the list toggles expansion normally.
    override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
        return if(mList[groupPosition].cate_num == "0"){
            true
        } else false
    }

    // Navigates only for a child whose chapter_num is not "0", passing the group title, the
    // chapter id and title, and type 2. It returns true in both cases, so the click is always
    // treated as handled.
    override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        if(mList[groupPosition].chapter_list[childPosition].chapter_num != "0") {
            ARouter.getInstance().build("/module_tiku/TiKuEssentialCardActivity")
                .withString("chapterTitle",mList[groupPosition].title)
                .withString("chapter_id",mList[groupPosition].chapter_list[childPosition].chapter_id)
                .withString("title",mList[groupPosition].chapter_list[childPosition].title)
                .withInt("type",2)
                .navigation()
        }
        return true
    }


}
