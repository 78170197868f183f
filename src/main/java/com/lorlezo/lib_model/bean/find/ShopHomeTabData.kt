/*
 * Element type of the data list in ShopHomeTabBean; all four fields are non-null Strings.
 */
package com.lorlezo.lib_model.bean.find

data class ShopHomeTabData(
    val ad_title: String,
    val cate_id: String,
    val cate_name: String,
    val is_home: String
)
