package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * The introduction of a past paper unit: its title and description ("&" marks a line break), its
 * duration in seconds and its question types.
 */
data class YearIntroduceData(
        val unit: String,
        val test_title: String,
        val test_paper: String,
        val duration: String,
        val question_type: ArrayList<YearQuestionType>
) : Serializable
