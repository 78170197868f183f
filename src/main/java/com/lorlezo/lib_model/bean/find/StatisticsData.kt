/*
 * Holds one statistics summary: counts, accuracy and score as strings, plus its question list.
 */
package com.lorlezo.lib_model.bean.find

/**
 * Being a data class, equality covers all seven fields, the list included.
 */
data class StatisticsData(
    val no_count: String, //未答题目数
    val question_list: ArrayList<StatisticsQuestion>,
    val question_num: String, //答题总数
    val right_count: String, //正确数
    val right_percent: String, //正确率
    val score_number: String, //得分
    val wrong_count: String, //错误数
)
