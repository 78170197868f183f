package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * A special-service picture of a course, with the service's name.
 */
data class LabelImgBean(
        val title: String,
        val img_url: String
) : Serializable
