/*
 * Response envelope holding status code, message, time strings and a TikuHomeYearListData list.
 */
package com.lorlezo.lib_model.bean.tiku

data class TikuHomeYearListBean(
    val code: String,
    val `data`: List<TikuHomeYearListData>,
    val message: String,
    val server_time: String,
    val time: String
)
