package com.lorlezo.lib_model.bean.find

/**
 * Delivery fee to an address: price covers first_weight, each further unit costs additional_price.
 */
data class DeliveryWithAddressData(
    val additional_price: String,
    val first_weight: String,
    val price: String
)
