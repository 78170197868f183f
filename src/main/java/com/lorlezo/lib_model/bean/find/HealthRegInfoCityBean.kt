/*
 * Holds a response made of a code string, a message string and a HealthRegInfoCityData payload.
 */
package com.lorlezo.lib_model.bean.find

data class HealthRegInfoCityBean(
    val code: String,
    val `data`: HealthRegInfoCityData,
    val message: String
)
