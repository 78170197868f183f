package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A chapter of a three-level sheet list, shown under its ItemSheetQuestionThreeBean.
 */
data class ItemSheetTwoBean(
        var chapter_id: String? = "",
        var parent_id: String? = "",
        var chapter_title: String? = ""
) : MultiItemEntity {
    override fun getItemType(): Int = 1
}
