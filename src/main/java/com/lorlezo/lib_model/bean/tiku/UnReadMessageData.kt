package com.lorlezo.lib_model.bean.tiku

/**
 * Unread identity-card messages: num is their count as a string, info the card number they concern.
 */
data class UnReadMessageData(
        val num: String,
        val info: String
)
