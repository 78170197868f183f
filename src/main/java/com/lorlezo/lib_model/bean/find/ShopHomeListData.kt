/*
 * Holds one goods entry as immutable values; every field is a String, even price, sale and flag
 * fields, so callers must convert them themselves.
 */
package com.lorlezo.lib_model.bean.find

data class ShopHomeListData(
    val discount_range: String,
    val goods_desc: String,
    val goods_id: String,
    val goods_name: String,
    val label_img_url: List<String>,
    val price_discount_range: String,
    val price_range: String,
    val sale: String,
    val thumb_url: String,
    val courseType: String,
    val type: String,
    val is_chapter: String,
    val cate_id: String,
)
