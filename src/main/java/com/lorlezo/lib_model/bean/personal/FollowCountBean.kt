package com.lorlezo.lib_model.bean.personal

/**
 * Unwrapped response of getFollowCount; data is the count as a String.
 */
data class FollowCountBean(
        val code: String,
        val data: String,
        val message: String,
        val server_time: String
)
