/*
 * Carries one chapter's id, title and question counts as nullable strings that default to empty.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ItemSheetChapterChildBean(
    var chapter_id: String? = "",
    var parent_id: String? = "",
    var chapter_title: String? = "",
    var question_num: String? = "",
    var right_num: String? = "",
    var wrong_num: String? = "") : MultiItemEntity {
    /**
     * Every instance reports the same item type, 1, to a multi-item adapter.
     */
    override fun getItemType(): Int {
        return 1
    }
}
