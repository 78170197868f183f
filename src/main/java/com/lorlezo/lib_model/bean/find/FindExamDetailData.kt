/*
 * Holds one exam question as an immutable record of string fields plus a list of items, with one
 * mutable answered flag; Java serialization of it works only if the items list and its elements
 * are serializable.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * Since isAnswered is a constructor property, it counts in equals, hashCode and copy, so setting
 * it changes equality; callers that omit it get false.
 */
data class FindExamDetailData(
    val a1: String,
    val a2: String,
    val chapter_id: String,
    val chaptet_title: String,
    val comment_num: String,
    val difficult: String,
    val exam_topic_id: String,
    val is_right: String,
    val is_right_copy: String,
    val items: List<FindExamItemData>,
    val media_id: String,
    val media_img: String,
    val question_type: String,
    val recovery: String,
    val right_answer: String,
    val right_answer_percent: String,
    val score: String,
    val stu_answer: String,
    val syllabus: String,
    val title: String,
    val title_img: String,
    val topic_no: String,
    val type: String,
    var isAnswered:Boolean=false
):Serializable
