/*
 * Shows a two-level expandable list of exam chapters, with group rows (type 0) holding a parent
 * chapter title and child rows (type 1) holding a chapter title. Clicking a group first collapses
 * the group recorded as open, then toggles the clicked one and records its position. Clicking a
 * child passes its bean to the listener set through setChildClickListener. The two position fields
 * carry state from one click to the next, and -1 means nothing is recorded.
 */
package com.lorlezo.module_tiku.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionThreeBean
import com.lorlezo.lib_model.bean.tiku.ItemSheetTwoBean
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

import java.util.ArrayList

class ExamSheetThreeListAdapter(data: ArrayList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.item_exam_sheet_group_matter)
        addItemType(1, R.layout.item_exam_sheet_child_matter)
    }

    var mChildClickListener: ((ItemSheetTwoBean) -> Unit)? = null

    fun setChildClickListener(listener: ((ItemSheetTwoBean) -> Unit)?) {
        mChildClickListener = listener
    }

    /**
     * These are adapter positions of expanded rows, read and reset by the group click handler.
     */
    var proOneExpandPosition: Int = -1
    var proTwoExpandPosition: Int = -1
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            0 -> {
                val groupItem = item as ItemSheetQuestionThreeBean
                helper.setText(R.id.tv_title, groupItem.chapter_parent_title)
                val view: TextView? = helper.getView(R.id.tv_title)
                SkinManager.get().setTextViewColor(view, R.color.gray_333333)
                helper.itemView.setOnClickListener {
                    // This collapse runs first because removing expanded rows shifts the positions
                    // looked up below.
                    if (proTwoExpandPosition != -1) {
                        collapse(proTwoExpandPosition, false)
                        proTwoExpandPosition = -1
                    }
                    // The position is looked up at click time rather than captured at bind time,
                    // because expanding or collapsing other groups moves this row.
                    var pos = getParentPosition(groupItem)
                    if (proOneExpandPosition != -1) {
                        if (proOneExpandPosition != pos) {
                            collapse(proOneExpandPosition, false)
                            proOneExpandPosition = -1
                            // remove由于一级折叠影响pos的位移
                            pos = getParentPosition(groupItem)
                        }
                    }
                    // The toggle follows the bean's own expanded flag, and the false argument
                    // turns off animation.
                    if (groupItem.isExpanded) {
                        collapse(pos, false)
                    } else {
                        expand(pos, false)
                        proOneExpandPosition = pos
                    }
                }
                // The arrow icon reflects the group's expanded flag at the moment the row is
                // bound.
                if (groupItem.isExpanded) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_open_type), R.drawable.icon_one_list_down)
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_open_type), R.drawable.icon_one_list_close)
                }
            }
            1 -> {
                val childItem = item as ItemSheetTwoBean
                helper.setText(R.id.tv_title, childItem.chapter_title)
                val view: TextView? = helper.getView(R.id.tv_title)
                SkinManager.get().setTextViewColor(view, R.color.gray_333333)
                // A child click does nothing while no listener is set.
                helper.itemView.setOnClickListener {
                    mChildClickListener?.invoke(childItem)
                }
            }
        }
    }
}
