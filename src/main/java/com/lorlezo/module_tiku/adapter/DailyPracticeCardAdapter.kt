/*
 * Binds each daily practice question to a numbered answer-card cell that shows topic_no and is
 * coloured by answer state. A null or empty stu_answer gives the plain grey style, an answer equal
 * to right_answer gives green with white text, and any other answer gives red with white text.
 */
package com.lorlezo.module_tiku.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionListData
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

class DailyPracticeCardAdapter : BaseQuickAdapter<DailyPracticeQuestionListData, BaseViewHolder> {

    constructor() : super(R.layout.item_tiku_answer_card)

    override fun convert(helper: BaseViewHolder, item: DailyPracticeQuestionListData) {
        helper.getView<TextView>(R.id.tv_num).text = item.topic_no
        // An empty string counts as unanswered here, the same as null.
        if (item.stu_answer.isNullOrEmpty()) {
            SkinManager.get().setViewBackground(helper.getView(R.id.tv_num), R.drawable.circle_bg)
            SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num), R.color.gray_333333)
        } else {
            // This is exact string equality, so an answer of "AB" against a right_answer of "BA"
            // shows red.
            if (item.stu_answer == item.right_answer) {
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_num), R.drawable.circle_bg_green)
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num), R.color.white)
            } else {
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_num), R.drawable.circle_bg_red)
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num), R.color.white)
            }
        }
    }
}
