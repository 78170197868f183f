/*
 * Holds one exam's details as plain text: identity and names, cached score and participation
 * totals, timing and date range, descriptions, and sharing content.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * All 24 fields are non-null Strings, so numeric values such as scores, counts and times stay text
 * until a caller parses them. Being a data class, equality and copy cover every field.
 */
data class ExamChapteData(
        val button_type: String,
        val cache_avg_score: String,
        val cache_topic_num: String,
        val cache_total_score: String,
        val cache_user_num: String,
        val careful: String,
        val count_down_time: String,
        val current_time: String,
        val date_end: String,
        val date_start: String,
        val desc: String,
        val exam_id: String,
        val exam_time: String,//模拟时长
        val exam_type_id: String,
        val explain: String,
        val name: String,
        val score: String,
        val share_desc: String,
        val share_header: String,
        val share_img: String,
        val share_type: String,
        val share_url: String,
        val short_name: String,
        val tag_img: String
)
