/*
 * Colors each question number in the exam review card by whether the answer was right. It reuses
 * the answer-card layout but ignores answer lists and the current position.
 */
package com.lorlezo.module_find.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.FindExamDetailData
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager

class ExamLookBackAdapter : BaseQuickAdapter<FindExamDetailData, BaseViewHolder>(R.layout.adapter_find_exam_answer_card){
    override fun convert(helper: BaseViewHolder, item: FindExamDetailData) {
        helper.getView<TextView>(R.id.adapter_exam_quetion_index).text=item.topic_no
        // is_right is matched as a string. "0" gives a red circle and "1" a green circle, both
        // with white text. Any other value, including null or "2", falls through to the neutral
        // circle with gray text.
        if (item.is_right=="0"){
            SkinManager.get().setViewBackground(helper.getView(R.id.adapter_exam_quetion_index),R.drawable.circle_bg_red)
            SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_exam_quetion_index),R.color.white)
        }else if (item.is_right=="1"){
            SkinManager.get().setViewBackground(helper.getView(R.id.adapter_exam_quetion_index),R.drawable.circle_bg_green)
            SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_exam_quetion_index),R.color.white)
        }else{
            SkinManager.get().setViewBackground(helper.getView(R.id.adapter_exam_quetion_index),R.drawable.circle_bg)
            SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_exam_quetion_index),R.color.gray_333333)
        }
    }
}
