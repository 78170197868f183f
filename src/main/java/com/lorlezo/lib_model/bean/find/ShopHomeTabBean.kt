/*
 * Wraps a list of ShopHomeTabData entries with a code and message, both held as Strings.
 */
package com.lorlezo.lib_model.bean.find

data class ShopHomeTabBean(
    val code: String,
    val data: List<ShopHomeTabData>,
    val message: String
)
