package com.lorlezo.lib_model.bean.tiku

/**
 * The past-paper question the user was last at, saved as JSON in the progress record. year holds
 * the year followed by the unit; the keys are those of UserAnswerBean, which reads the record back.
 */
data class YearDoingBean(
        val year: String?,
        val question_id: String?
)
