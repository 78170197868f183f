/*
 * One goods card: id, name, description, discounted price range, thumbnail.
 */
package com.lorlezo.lib_model.bean.find

data class HealthShopListItem(
    val goods_desc: String,
    val goods_id: String,
    val goods_name: String,
    val price_discount_range: String,
    val thumb_url: String
)
