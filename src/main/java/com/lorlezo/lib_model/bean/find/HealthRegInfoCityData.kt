/*
 * Pairs a list of HealthRegInfoCity entries with a list of month strings.
 */
package com.lorlezo.lib_model.bean.find

data class HealthRegInfoCityData(
    val city: ArrayList<HealthRegInfoCity>,
    val month: ArrayList<String>
)
