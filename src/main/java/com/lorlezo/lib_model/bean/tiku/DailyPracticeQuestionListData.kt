/*
 * Holds one daily-practice question with its answer data, chapter and options. Every field has an
 * empty default, so a parser may leave any of them out. Only is_coll, is_note and is_comment have
 * extra set_ functions that change them in place.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class DailyPracticeQuestionListData(
    var exam_topic_id: String = "",
    var topic_no: String = "",
    var title: String = "",
    var type: String = "",
    var difficult: String = "",
    var comment_num: String = "",
    var answer: String = "",
    var right_answer: String = "",
    var right_answer_percent: String = "",
    var stu_answer: String = "",
    var syllabus: String = "",
    var recovery: String = "",
    var a1: String = "",
    var a2: String = "",
    var media_id: String = "",
    var media_img_url: String? = "",
    var cate_id: String = "",
    var cate_name: String = "",
    var chaptet_title: String = "",
    var is_coll: String = "",
    var is_note: String = "",
    var is_comment: String = "",
    var items: MutableList<DailyPracticeQuestionOptionItem> = arrayListOf()
) : Serializable {
    /**
     * Kotlin already gives the property is_coll the JVM accessors is_coll and set_coll, so JvmName
     * gives this function a JVM name of its own.
     */
    @JvmName("updateCollFlag") fun set_coll(value: String) { is_coll = value }
    /**
     * Same naming rule as set_coll, for is_note.
     */
    @JvmName("updateNoteFlag") fun set_note(value: String) { is_note = value }
    /**
     * Same naming rule as set_coll, for is_comment.
     */
    @JvmName("updateCommentFlag") fun set_comment(value: String) { is_comment = value }
}
