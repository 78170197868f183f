package com.lorlezo.lib_model.bean.tiku

/**
 * An icon of the home page header: its title and image.
 */
data class Data(
        val title: String,
        val img_urls: String
)
