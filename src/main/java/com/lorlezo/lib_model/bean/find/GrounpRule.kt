package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * A group-buy discount for quantities from min to max.
 */
data class GrounpRule(
    val discount: String,
    val max: String,
    val min: String
) : Serializable
