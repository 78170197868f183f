package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * A goods detail banner page: a picture, or a video (type) with its cover image.
 */
data class GoodsDetailBannerData(
    val type: String,
    val url: String,
    val video_img_url: String
) : Serializable
