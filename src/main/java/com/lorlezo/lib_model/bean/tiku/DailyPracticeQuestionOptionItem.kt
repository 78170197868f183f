/*
 * Holds one answer option of a practice question, with its correctness flag kept as a string and
 * the whole object Serializable.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * itemSelect defaults to false, so each option starts unselected.
 */
data class DailyPracticeQuestionOptionItem(
        // 选项内容
        var content: String,
        var content_img: String,
        // 选项id
        var exam_topic_item_id: String,
        // 是否是正确选项
        var is_right: String,
        // 题目选项序号
        var item_no: String,
        // 选项是否选中
        var itemSelect: Boolean = false
) : Serializable
