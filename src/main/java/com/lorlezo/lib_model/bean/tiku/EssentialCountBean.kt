/*
 * Groups right, wrong and comment counts for one question id; the nested answer counts default to
 * null.
 */
package com.lorlezo.lib_model.bean.tiku

data class EssentialCountBean(
        var question_id: String? = "",
        var right_count: String? = "",
        var wrong_count: String? = "",
        var comment_count: String? = "",
        var answer: EssentialCountAnswerBean? = null
)
