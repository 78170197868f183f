/*
 * Holds one address record as mutable string fields that Java serialization can write and read.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * Every field is a non-null String, so ids and the is_default flag stay as text.
 */
data class AddressData(
    var addr_city: String,
    var addr_code: String,
    var addr_detail: String,
    var addr_id: String,
    var addr_mobile: String,
    var addr_name: String,
    var addr_province: String,
    var addr_region: String,
    var city_id: String,
    var ctime: String,
    var is_default: String,
    var province_id: String,
    var region_id: String
) : Serializable
