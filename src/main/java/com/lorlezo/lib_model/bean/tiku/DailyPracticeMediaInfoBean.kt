/*
 * Wraps one DailyPracticeMediaInfoData payload with response code, message and server time.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyPracticeMediaInfoBean(
    val code: String,
    val `data`: DailyPracticeMediaInfoData,
    val message: String,
    val server_time: String
)
