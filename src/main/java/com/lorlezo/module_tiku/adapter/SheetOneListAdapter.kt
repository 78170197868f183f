/*
 * Renders each answer-sheet question as a numbered circle coloured by the stored result. An
 * is_right of "1" gives green with white text, an is_right of "0" gives red with white text, and
 * unanswered items keep the grey style.
 */
package com.lorlezo.module_tiku.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionDetailsBean
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

class SheetOneListAdapter : BaseQuickAdapter<ItemSheetQuestionDetailsBean, BaseViewHolder>(R.layout.item_tiku_answer_card) {
    override fun convert(helper: BaseViewHolder, item: ItemSheetQuestionDetailsBean?) {
        // The string template turns a null item or a null s_num into the literal text "null".
        helper.setText(R.id.tv_num, "${item?.s_num}")
        // Every branch sets both the background and the text colour, because a recycled view would
        // otherwise keep the colours of the item it showed before.
        val view: TextView? = helper.getView(R.id.tv_num)
        // Only a null user_answer counts as unanswered, so an empty string is treated as answered.
        // An answered item whose is_right is neither "1" nor "0" gets the unanswered look.
        if (item?.user_answer != null) {
            // is_right is compared as a string, so a value such as " 1" or "true" falls through to
            // the grey style.
            if (item.is_right == "1") {
                SkinManager.get().setViewBackground(view, R.drawable.circle_bg_green)
                SkinManager.get().setTextViewColor(view, R.color.white)
            } else if (item.is_right == "0") {
                SkinManager.get().setViewBackground(view, R.drawable.circle_bg_red)
                SkinManager.get().setTextViewColor(view, R.color.white)
            } else {
                SkinManager.get().setViewBackground(view, R.drawable.circle_bg)
                SkinManager.get().setTextViewColor(view, R.color.gray_333333)
            }
        } else {
            SkinManager.get().setViewBackground(view, R.drawable.circle_bg)
            SkinManager.get().setTextViewColor(view, R.color.gray_333333)
        }
    }
}
