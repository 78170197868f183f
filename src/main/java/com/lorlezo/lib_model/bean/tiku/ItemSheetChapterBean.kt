/*
 * Describes a parent chapter row for an expandable BaseRecyclerViewAdapterHelper list, with child
 * chapters as its sub-items.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ItemSheetChapterBean(
        var chapter_parent_id: String? = "",
        var chapter_parent_title: String? = "",
        var question_num: String? = "",
        var right_num: String? = "",
        var wrong_num: String? = "",
        var chapter_list: ArrayList<ItemSheetChapterChildBean> = arrayListOf()
) : AbstractExpandableItem<ItemSheetChapterChildBean>(), MultiItemEntity {

    /**
     * Returns the chapter_list field itself, so later changes to it show when the row expands.
     */
    override fun getSubItems(): MutableList<ItemSheetChapterChildBean> {
        return chapter_list
    }

    /**
     * Fixed type 0 and level 0 give every instance the same top-level row kind.
     */
    override fun getItemType(): Int = 0
    override fun getLevel(): Int = 0
}
