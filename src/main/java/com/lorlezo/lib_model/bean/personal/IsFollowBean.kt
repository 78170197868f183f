/*
 * Wraps an IsFollowData payload with a status code, message and server time string.
 */
package com.lorlezo.lib_model.bean.personal

data class IsFollowBean(
        val code: String,
        val data: IsFollowData,
        val message: String,
        val server_time: String
)
