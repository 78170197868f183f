/*
 * Holds one school-list response: status code, message, server_time, time, and a SchoolData
 * payload.
 */
package com.lorlezo.lib_model.bean.login

data class SchoolBean(
    val code: String,
    val data: SchoolData,
    val message: String,
    val server_time: String,
    val time: String
)
