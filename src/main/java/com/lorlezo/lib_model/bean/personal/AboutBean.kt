/*
 * Wraps an AboutData payload with a status code, message and server time string.
 */
package com.lorlezo.lib_model.bean.personal

data class AboutBean(
    val code: String,
    val data: AboutData,
    val message: String,
    val server_time: String
)
