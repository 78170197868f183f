/*
 * Holds one user's ranking row with every field, rank and scores included, as a String, so sorting
 * needs parsing first: as text "10" orders before "9".
 */
package com.lorlezo.lib_model.bean.find

data class RankItemData(
    val colleges_id: String,
    val exam_id: String,
    val first_score: String,
    val head_img: String,
    val nickname: String,
    val postgraduate_id: String,
    val rank: String,
    val score: String,
    val total_score: String,
    val user_id: String
)
