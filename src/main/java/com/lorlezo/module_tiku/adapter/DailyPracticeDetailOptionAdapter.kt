package com.lorlezo.module_tiku.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionOptionItem
import com.lorlezo.module_tiku.R

/**
 * The options of one daily-practice question. Before an answer the picked options are blue; once
 * answered (or in find mode) the right options turn green and the wrongly picked ones red.
 */
class DailyPracticeDetailOptionAdapter(private val rightAnswer: String,
                                       private val fontChange: Float,
                                       private val isFindMode: Boolean) :
        BaseQuickAdapter<DailyPracticeQuestionOptionItem, BaseViewHolder>(R.layout.item_daily_practice_option) {

    private var userAnswer = ""

    fun setUserAnswer(userAnswer: String) {
        this.userAnswer = userAnswer
    }

    override fun convert(helper: BaseViewHolder, item: DailyPracticeQuestionOptionItem) {
        val text = helper.getView<TextView>(R.id.tv_option_content)
        text.text = "${item.item_no}. ${item.content}"
        if (fontChange >= 1) {
            text.textSize = 15 * fontChange
        }
        val answered = userAnswer.isNotEmpty() || isFindMode
        val color = when {
            answered && rightAnswer.contains(item.item_no) -> R.color.green_night
            answered && userAnswer.contains(item.item_no) -> R.color.red_night
            !answered && item.itemSelect -> R.color.blue_3982f7
            else -> R.color.black_333333
        }
        text.setTextColor(ContextCompat.getColor(mContext, color))
    }
}
