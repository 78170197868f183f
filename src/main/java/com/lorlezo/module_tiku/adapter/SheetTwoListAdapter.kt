/*
 * Binds a flat list of chapter rows that reuses the group-row layout with its expand arrow hidden,
 * so the rows open nothing. The type field, set through setType, picks one of two displays: a
 * progress bar with answered/total text in mode 0, or the plain question count with an arrow in
 * modes 1 and 2.
 */
package com.lorlezo.module_tiku.adapter

import android.text.TextUtils
import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.tiku.ItemSheetChapterBean
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

class SheetTwoListAdapter : BaseQuickAdapter<ItemSheetChapterBean, BaseViewHolder>(R.layout.item_sheet_group_matter) {

    private var type = 0

    override fun convert(helper: BaseViewHolder, item: ItemSheetChapterBean?) {
        helper.setText(R.id.tv_title, item?.chapter_parent_title)
        // setVisible(false) makes the arrow INVISIBLE, so it still takes up its space in the row.
        helper.setVisible(R.id.iv_open_type,false)
        when (type) {
            0 -> {
                helper.setGone(R.id.ll_progress, true)
                helper.setGone(R.id.tv_wrong_num, false)
                helper.setGone(R.id.iv_j_t, false)//进入按钮
                // The count and progress are cleared first and stay empty when the item is null
                // or either count is empty.
                helper.setText(R.id.tv_num, "")
                helper.getView<ProgressBar>(R.id.progress_bar_h).progress = 0
                helper.getView<ProgressBar>(R.id.progress_bar_h).secondaryProgress = 0
                if (item!=null && !TextUtils.isEmpty(item.right_num) && !TextUtils.isEmpty(item.question_num)){
                    if (TextUtils.isEmpty(item.wrong_num)) {
                        helper.setText(R.id.tv_num, "${item.right_num!!.toInt()}/${item.question_num}")
                    } else {
                        helper.setText(R.id.tv_num, "${item.right_num!!.toInt()+item.wrong_num!!.toInt()}/${item.question_num}")
                    }
                    // Percentages use integer division, and a "0" total skips them to avoid
                    // dividing by zero; e.g. 3 right and 1 wrong of 8 give the text "4/8",
                    // progress 50 and secondary 37.
                    if (item.question_num?.equals("0")==false){
                        helper.getView<ProgressBar>(R.id.progress_bar_h).progress = (item.right_num!!.toInt() + (if (TextUtils.isEmpty(item.wrong_num)) 0 else item.wrong_num!!.toInt()))*100/item.question_num!!.toInt()
                        helper.getView<ProgressBar>(R.id.progress_bar_h).secondaryProgress = item.right_num!!.toInt()*100/item.question_num!!.toInt()
                        SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.color_333333)
                        SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num), R.color.color_666666)
                    }else{
                        SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.color_c5c5c5)
                        SkinManager.get().setTextViewColor(helper.getView(R.id.tv_num), R.color.color_c5c5c5)
                    }
                }
            }
            1, 2 -> {
                helper.setGone(R.id.ll_progress, false)
                helper.setGone(R.id.tv_wrong_num, true)
                helper.setGone(R.id.iv_j_t, true)
                helper.setText(R.id.tv_wrong_num, item?.question_num.toString())
            }
        }

    }

    /**
     * Applies only to rows bound later; nothing here refreshes rows already bound.
     */
    fun setType(type: Int) {
        this.type = type
    }
}
