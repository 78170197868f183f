/*
 * Shows an exam's answer card as a grid and returns the tapped question's position to the calling
 * activity. initView reads the question list, answer list, intro text and starting position from
 * the fragment arguments, then binds them into AnswerCardAdapter in a six-column grid. A tap
 * stores the cell's position, and back() hands that position to the host activity under result
 * code 2 and finishes it. The arguments must carry both serializable lists, because a missing one
 * makes the cast to ArrayList throw.
 */
package com.lorlezo.module_find.fragment

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorlezo.lib_common.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.find.FindExamDetailData
import com.lorlezo.lib_model.bean.find.TempExamBean
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.AnswerCardAdapter
import kotlinx.android.synthetic.main.fragment_find_exam_answer_card.*

class FindExamAnswerCardFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener {

    // Cells come from this list through setNewData, so the grid shows one cell per entry here.
    private var mList = arrayListOf<FindExamDetailData>()
    private var answerList = arrayListOf<TempExamBean>()
    private var title: String = ""
    private var questionIntro: String = ""
    // Starts at the position passed in the arguments, is overwritten when a cell is tapped, and is
    // what back() returns.
    private var currentPosition = 0
    override fun initLayoutId(): Int {
        return R.layout.fragment_find_exam_answer_card
    }

    override fun initView() {
        arguments?.let {
            currentPosition = it.getInt("current_exam_position")
            // Each list is cleared before addAll, so running initView again replaces the contents
            // instead of appending a second copy.
            mList.clear()
            mList.addAll(it.getSerializable("find_exam_data") as ArrayList<FindExamDetailData>)
            title = it.getString("find_exam_title")
            answerList.clear()
            answerList.addAll(it.getSerializable("find_exam_answer_data") as ArrayList<TempExamBean>)
            questionIntro = it.getString("find_exam_question_intro")
        }

        LogUtils.d("title ---->" + title + "  ")
        exam_answer_intro.text = questionIntro
        // The answers and the starting position go into the constructor, while the questions
        // arrive separately through setNewData.
        val adapter = AnswerCardAdapter(answerList, currentPosition)
        // With six columns, 20 questions lay out as rows of 6, 6, 6 and 2.
        exam_answer_recycleview.layoutManager = GridLayoutManager(mActivity, 6)
        exam_answer_recycleview.adapter = adapter
        exam_answer_recycleview.setHasFixedSize(true)
        adapter.setNewData(mList)
        adapter.onItemClickListener = this
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        currentPosition = position
        back(2)
    }

    // The caller reads the result from the "current_exam_position" extra, and finish() right after
    // setResult delivers it.
    fun back(resultCode: Int) {
        val intent = Intent()
        intent.putExtra("current_exam_position", currentPosition)
        mActivity.setResult(resultCode, intent)
        mActivity.finish()
    }
}
