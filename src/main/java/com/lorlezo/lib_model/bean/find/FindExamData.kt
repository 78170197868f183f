package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * A mock exam. Times are "yyyy-MM-dd HH:mm:ss"; is_unlock "0" means it must first be unlocked by
 * buying service_id or by sharing (share_type).
 */
data class FindExamData(
    val button_type: String,
    val cache_topic_num: String,
    val cache_total_score: String,
    val cache_user_num: String,
    val careful: String,
    val date_end: String,
    val date_start: String,
    val down_time: String,
    val exam_id: String,
    val exam_time: String,
    val explain: String,
    val is_unlock: String,
    val name: String,
    val service_id: String,
    val share_desc: String,
    val share_img: String,
    val share_type: String,
    val share_url: String,
    val wx_number: String
) : Serializable
