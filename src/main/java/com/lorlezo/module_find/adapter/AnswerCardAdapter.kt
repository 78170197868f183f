/*
 * Draws an exam answer card grid: one numbered cell per question. The cell at the position given
 * at construction shows a "doing" marker. Cells whose exam_topic_id appears in answerList get the
 * blue filled style, and all others get the plain style. Both the list and the position are fixed
 * when the adapter is built.
 */
package com.lorlezo.module_find.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.FindExamDetailData
import com.lorlezo.lib_model.bean.find.TempExamBean
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager

/**
 * answerList is kept by reference, so entries the caller adds to that same list take effect on the
 * next rebind. currentPosition is never changed inside this class.
 */
class AnswerCardAdapter(private var answerList:ArrayList<TempExamBean>,private var currentPosition:Int) : BaseQuickAdapter<FindExamDetailData, BaseViewHolder>(R.layout.adapter_find_exam_answer_card){
    override fun convert(helper: BaseViewHolder, item: FindExamDetailData) {
        helper.getView<TextView>(R.id.adapter_exam_quetion_index).text=item.topic_no
        if (helper.adapterPosition==currentPosition){
            helper.getView<ImageView>(R.id.adapter_exam_question_doing).visibility=View.VISIBLE
        }else{
            helper.getView<ImageView>(R.id.adapter_exam_question_doing).visibility=View.GONE
        }
        if (isAnswer(item.exam_topic_id)){
            SkinManager.get().setViewBackground(helper.getView(R.id.adapter_exam_quetion_index),R.drawable.circle_bg_blue)
            SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_exam_quetion_index),R.color.white_ffffff)
        }else{
            SkinManager.get().setViewBackground(helper.getView(R.id.adapter_exam_quetion_index),R.drawable.circle_bg)
            SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_exam_quetion_index),R.color.black_333333)
        }
    }


    /**
     * Scans the whole list and returns true if any entry's question_id equals exam_id. It keeps
     * looping after a match, so each bind costs one full pass. An empty list always yields false.
     */
    private fun isAnswer(exam_id:String):Boolean{
        var isAnswer = false
        for (i in 0 until answerList.size){
            if (answerList[i].question_id == exam_id){
               isAnswer = true
            }
        }
        return isAnswer
    }
}
