/*
 * Shapes a parent chapter as an expandable row of item type 0 at level 0. Its children are the
 * type-1 ItemSheetTwoBean rows held in chapter_list.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A parent chapter of a three-level sheet list; expanding it shows chapter_list.
 */
data class ItemSheetQuestionThreeBean(
        var chapter_parent_id: String? = "",
        var chapter_parent_title: String? = "",
        var chapter_list: ArrayList<ItemSheetTwoBean> = arrayListOf()
) : AbstractExpandableItem<ItemSheetTwoBean>(), MultiItemEntity {

    /**
     * Returns chapter_list itself, not a copy, so adding to chapter_list changes what expands.
     */
    override fun getSubItems(): MutableList<ItemSheetTwoBean> = chapter_list

    override fun getItemType(): Int = 0

    override fun getLevel(): Int = 0
}
