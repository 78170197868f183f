package com.lorlezo.lib_model.bean.find

/**
 * The shop home banner, parsed from BannerImgData.data; android is the entry for this platform.
 */
data class BannerDetailData(
    val android: Banner
) {
    data class Banner(
        val img: String,
        val type: String,
        val web_url: String
    )
}
