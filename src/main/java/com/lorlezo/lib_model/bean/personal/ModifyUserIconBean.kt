package com.lorlezo.lib_model.bean.personal

/**
 * Upload response; data is the uploaded image's URL.
 */
data class ModifyUserIconBean(
        val code: String,
        val data: String,
        val message: String,
        val server_time: String
)
