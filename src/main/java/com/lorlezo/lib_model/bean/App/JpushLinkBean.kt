package com.lorlezo.lib_model.bean.App

/**
 * Jump target carried as JSON in a push or system message; pos picks the section.
 */
data class JpushLinkBean(
        val pos: String,
        val isz: String,
        val level: String,
        val id: String
)
