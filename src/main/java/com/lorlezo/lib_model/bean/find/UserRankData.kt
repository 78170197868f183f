/*
 * Read-only record of an exam id with a score and a total ranking, all held as strings.
 */
package com.lorlezo.lib_model.bean.find

data class UserRankData(
        val a1: String,
        val exam_id: String,
        val score: String,
        val total_ranking: String
)
