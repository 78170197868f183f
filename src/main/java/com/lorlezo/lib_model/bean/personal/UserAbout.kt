package com.lorlezo.lib_model.bean.personal

/**
 * One row of AboutData.user_about: a heading and its text.
 */
data class UserAbout(
        val title: String,
        val content: String
)
