/*
 * Holds a test-point category with its nested chapters in chapter_list. Every field is nullable
 * with an empty default, and chapter_list starts as a new empty list.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class TestCenterCateChapterBean(
    var id: String? = "",
    var chapter_id: String? = "",
    var title: String? = "",
    var sort: String? = "",
    var layer: String? = "",
    var total_num: String? = "",
    var chapter_list: MutableList<ChapterListBean>? = arrayListOf(),
    var cate_num: String? = ""
) : Serializable {

    /**
     * One nested chapter row with its own id, cate_id, title and count.
     */
    data class ChapterListBean(
        var chapter_id: String? = "",
        var cate_id: String? = "",
        var title: String? = "",
        var chapter_num: String? = ""
    ) : Serializable
}
