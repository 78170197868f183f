package com.lorlezo.lib_common.help

/**
 * The banner loader with the question-bank home placeholder, under the name its callers use.
 */
typealias TiKuHomeBannerImageLoader = BannerImageLoader
