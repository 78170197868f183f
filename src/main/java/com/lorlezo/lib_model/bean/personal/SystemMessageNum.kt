package com.lorlezo.lib_model.bean.personal

/**
 * Unread system message count as a String.
 */
data class SystemMessageNum(
        val num: String
)
