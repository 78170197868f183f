package com.lorlezo.lib_model.bean.App

/**
 * version is the server's version code as a digit string; isupdate "1" forces the update.
 */
data class UpdateAppBean(
        val isupdate: String,
        val version: String,
        val version_content: String,
        val version_downurl: String
)
