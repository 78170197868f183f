package com.lorlezo.lib_model.bean.find

/**
 * A shop category tab.
 */
data class Category(
    val cate_id: String,
    val cate_name: String
)
