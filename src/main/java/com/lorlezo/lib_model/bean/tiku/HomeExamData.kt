/*
 * Holds one exam's details as an immutable value: a list of ExamChapteData plus string fields,
 * with no logic of its own.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * Every field except chapte_list is a String, so callers must convert values they compare or
 * compute with; equals and copy cover all twenty fields.
 */
data class HomeExamData(
    val chapte_list: List<ExamChapteData>,
    val down_time: String,
    val ended: String,
    val ended_time: String,
    val id: String,
    val is_lock: String,
    val is_unlock: String,
    val join_person: String,
    val name: String,
    val service_id: String,
    val share_button: String,
    val share_desc: String,
    val share_header: String,
    val share_img: String,
    val share_title: String,
    val share_type: String,
    val share_url: String,
    val started: String,
    val started_time: String,
    val wx_number: String
)
