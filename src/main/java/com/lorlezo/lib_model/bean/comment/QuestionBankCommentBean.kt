/*
 * Wraps comment data with the response's code, message and server time.
 */
package com.lorlezo.lib_model.bean.comment

data class QuestionBankCommentBean(
    val code: String,
    val data: QuestionBankCommentData,
    val message: String,
    val server_time: String
)
