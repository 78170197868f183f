package com.lorlezo.lib_model.bean.tiku

/**
 * A wrong answer of a daily-practice submission, sent as JSON.
 */
data class DailyPracticeUserWrongAnswerBean(
        var question_id: String = "",
        var answer: String = "",
        var wrong_count: String = ""
)
