package com.lorlezo.lib_model.bean.find

/**
 * One province, city or county of the address picker.
 */
data class ProvinceInfo(
    val id: String,
    val name: String,
    val parentid: String,
    val type: String
)
