package com.lorlezo.lib_model.bean.find

/**
 * One assembled course: a banner image opening the web page at address.
 */
data class AssembleclassData(
    val address: String,
    val img_thumb: String,
    val title: String
)
