/*
 * Wraps one StatisticsData value with code, message and server_time, all three held as Strings.
 */
package com.lorlezo.lib_model.bean.find

data class StatisticsBean(
    val code: String,
    val data: StatisticsData,
    val message: String,
    val server_time: String
)
