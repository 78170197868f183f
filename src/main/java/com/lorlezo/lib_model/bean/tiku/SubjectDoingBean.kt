package com.lorlezo.lib_model.bean.tiku

/**
 * The chapter question the user was last at, saved as JSON in the progress record. The keys are
 * those of UserAnswerBean, which reads the record back.
 */
data class SubjectDoingBean(
        val chapter_parent_id: String?,
        val chapter_id: String?,
        val question_id: String?
)
