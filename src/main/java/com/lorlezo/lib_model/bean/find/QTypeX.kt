/*
 * Holds a titled list of FindExamDetailData plus eight other values, each kept as a String.
 */
package com.lorlezo.lib_model.bean.find

data class QTypeX(
    val acc_rate: String,
    val chapter_id: String,
    val list: ArrayList<FindExamDetailData>,
    val n_key: String,
    val q_num: String,
    val r_key: String,
    val score_num: String,
    val title: String,
    val w_key: String
)
