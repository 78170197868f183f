package com.lorlezo.lib_model.bean.find

/**
 * The shop home page: banner, one-yuan goods, training courses and assembled courses.
 */
data class ShopHomeData(
    val assembleclass: Assembleclass,
    val bannerimg: BannerImgData,
    val oneyuan: Oneyuan,
    val trainingclass: Trainingclass
)
