package com.lorlezo.lib_model.bean.find

/**
 * One question type's totals and detail list; every number is stored as a String.
 */
data class StatisticsQType(
    val acc_rate: String,
    val chapter_id: String, //章节id
    val list: ArrayList<FindExamDetailData>,
    val n_key: String, //未答题目数
    val q_num: String, //该类型问题总数
    val r_key: String, //回答正确的次数
    val score_num: String, //得分
    val title: String, //类型名称
    val w_key: String, //回答错误的问题数量
)
