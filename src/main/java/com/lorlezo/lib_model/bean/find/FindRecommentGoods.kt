package com.lorlezo.lib_model.bean.find

/**
 * A recommended goods card; a non-empty media_id opens the course instead of the goods page.
 */
data class FindRecommentGoods(
    val goods_id: String,
    val goods_name: String,
    val is_chapter: String,
    val label_set: List<String>,
    val media_id: String,
    val price_discount_range: String,
    val price_range: String,
    val sale: String,
    val thumb_url: String
)
