package com.lorlezo.lib_model.bean.personal

/**
 * Unwrapped response of getCommentCount; data is the count as a String.
 */
data class CommentCountBean(
        val code: String,
        val data: String,
        val message: String,
        val server_time: String
)
