/*
 * Response envelope holding a code, message and server time around one
 * DailyPracticeCollCommentData payload.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyPracticeCollCommentBean(
    val code: String,
    val data: DailyPracticeCollCommentData,
    val message: String,
    val server_time: String
)
