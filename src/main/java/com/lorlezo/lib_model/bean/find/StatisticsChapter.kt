package com.lorlezo.lib_model.bean.find

/**
 * Chapter totals, broken down per question type in q_type; all counts are Strings.
 */
data class StatisticsChapter(
    val chapter_id: String, //章节id
    val chapter_title: String, //章节名称
    val no_count: String, //未答题目数
    val q_type: ArrayList<StatisticsQType>,
    val question_num: String, //答题总数
    val right_count: String, //回答正确的次数
    val right_percent: String, //正确率
    val score_number: String, //得分
    val wrong_count: String, //回答错误的问题数量
)
