package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * A delivery fee rule for quantities from min to max; is_delivery_price "0" is free delivery except
 * to the provinces in province_id.
 */
data class FeeRuleData(
    val is_delivery_price: String,
    val max: String,
    val min: String,
    val province_id: List<String>
) : Serializable
