package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A group of mock exams of an exam sheet; expanding it shows list.
 */
data class SheetExamData(
        val name: String,
        val list: ArrayList<SheetExamChapte>
) : AbstractExpandableItem<SheetExamChapte>(), MultiItemEntity {

    override fun getSubItems(): MutableList<SheetExamChapte> = list

    override fun getItemType(): Int = 0

    override fun getLevel(): Int = 0
}
