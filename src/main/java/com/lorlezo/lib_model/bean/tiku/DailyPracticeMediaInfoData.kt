/*
 * Holds one media record, every field a non-null String, including durations, URLs and IDs.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyPracticeMediaInfoData(
    val aliyun_id: String,
    val description: String,
    val duration: String,
    val file_url: String,
    val filename: String,
    val free_duration: String,
    val is_top: String,
    val is_unlock: String,
    val media_id: String,
    val question_id: String,
    val service_id: String,
    val test_aliyun_id: String,
    val thumb_url: String,
    val web_url: String
)
