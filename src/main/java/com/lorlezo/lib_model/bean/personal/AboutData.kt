/*
 * Carries footer_title, header_img and web_like strings, plus a read-only List of UserAbout.
 */
package com.lorlezo.lib_model.bean.personal

data class AboutData(
        val footer_title: String,
        val header_img: String,
        val user_about: List<UserAbout>,
        val web_like: String
)
