/*
 * Binds each option of a question to a list row. It shows the option's number and text, then uses
 * SkinManager to set a selected or unselected icon, depending on whether the answer string
 * contains that option's number.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.bean.tiku.DailyPracticeQuestionOptionItem
import com.wind.me.xskinloader.SkinManager

/**
 * The answer string is set once at construction, and every bound row is checked against it.
 */
class CommentQuestionAdapter(private var answer: String) : BaseQuickAdapter<DailyPracticeQuestionOptionItem, BaseViewHolder>(R.layout.item_question_note_options) {
    override fun convert(helper: BaseViewHolder, item: DailyPracticeQuestionOptionItem) {
        helper.setText(com.lorlezo.lib_model.R.id.item_tv_content, "${item.item_no}.${item.content}")
        // This is a substring test: with answer "AC", options "A" and "C" get the ok icon and "B"
        // gets the no icon.
        if (answer.contains(item.item_no)) {
            SkinManager.get().setImageDrawable(helper.getView<ImageView>(com.lorlezo.lib_model.R.id.item_img_select), com.lorlezo.lib_model.R.drawable.icon_options_select_ok)
        } else {
            SkinManager.get().setImageDrawable(helper.getView<ImageView>(com.lorlezo.lib_model.R.id.item_img_select), com.lorlezo.lib_model.R.drawable.icon_options_select_no)
        }
    }
}
