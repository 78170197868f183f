/*
 * Holds one point's title, answer and image strings as plain data.
 */
package com.lorlezo.lib_model.bean.comment

/**
 * Only s_num is var, so it can change after construction.
 */
data class PointInfo(
    val answer: List<String>,
    val new_answer: String,
    val new_title: String,
    val night_title: String,
    val night_title_answer: String,
    val point_id: String,
    val title: String,
    val title_answer: String,
    val title_img: String,
    var s_num: String
)
