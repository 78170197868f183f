package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * A goods recommended on a goods detail page.
 */
data class Recommend(
    val goods_id: String,
    val goods_name: String,
    val label_img_url: List<String>,
    val price_discount_range: String,
    val sale: String,
    val thumb_url: String
) : Serializable
