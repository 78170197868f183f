package com.lorlezo.lib_model.bean.find

/**
 * data is a JSON string holding a BannerDetailData.
 */
data class BannerImgData(
    val data: String
)
