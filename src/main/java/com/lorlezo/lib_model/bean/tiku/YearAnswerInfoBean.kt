package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * The user's last result of a past paper: answer_number is how many people sat it, score the
 * user's score (empty when never finished), answer the answers as a JSON list of UserAnswerBean.
 */
data class YearAnswerInfoBean(
        val answer_number: String,
        val score: String?,
        val answer: String?
) : Serializable
