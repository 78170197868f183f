/*
 * Read-only holder of exam counts, a percentage, a score and a title, all kept as strings, plus a
 * list of FindExamDetailData entries.
 */
package com.lorlezo.lib_model.bean.find

data class StatisticsQuestion(


        val no_count: String,

        val list: ArrayList<FindExamDetailData>,

        val question_num: String,

        val right_count: String,

        val right_percent: String,

        val score_number: String,

        val title: String,

        val type_id: String,

        val wrong_count: String
)
