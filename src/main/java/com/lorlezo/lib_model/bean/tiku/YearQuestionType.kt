package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * A question type of a past paper unit ("1" single choice, otherwise multiple choice) and the score
 * of each of its questions.
 */
data class YearQuestionType(
        val question_type: String,
        val question_score: String
) : Serializable
