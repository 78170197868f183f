package com.lorlezo.lib_model.bean.personal

/**
 * WeChat service card: background and QR images, the WeChat number, and a countdown whose
 * down_time must be an integer string; the colours are hex without '#'.
 */
data class Kefu(
        val bg_img_url: String,
        val wx_img_url: String,
        val wx_number: String,
        val down_time: String,
        val down_time_color: String,
        val down_text_color: String
)
