package com.lorlezo.lib_model.bean.App

/**
 * One start-page advert with its home-page dialog and side-banner links; all fields default to "".
 */
data class StartImages(
        var img_url: String = "",
        var start_url: String = "",
        var web_img: String = "",
        var web_url: String = "",
        var web_type: String = "",
        var right_web_img: String = "",
        var right_web_url: String = "",
        var right_web_type: String = ""
)
