package com.lorlezo.lib_model.bean.personal

/**
 * An exam-point category and its chapters; counts are digit strings.
 */
data class ExamPointChapterListData(
        val title: String,
        val cate_num: String,
        val chapter_list: List<Chapter>
) {
    data class Chapter(
            val chapter_id: String,
            val title: String,
            val chapter_num: String
    )
}
