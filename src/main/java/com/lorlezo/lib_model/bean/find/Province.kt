package com.lorlezo.lib_model.bean.find

/**
 * A province with its cities and their counties.
 */
data class Province(
    val child: List<City>,
    val id: String,
    val name: String,
    val parentid: String,
    val type: String
) {
    data class City(
        val county: List<ProvinceInfo>,
        val id: String,
        val name: String,
        val parentid: String,
        val type: String
    )
}
