/*
 * Groups year strings with two School lists, held as mutable ArrayLists.
 */
package com.lorlezo.lib_model.bean.login

data class SchoolData(
    val year_list: ArrayList<String>,
    val colleges_list: ArrayList<School>,
    val postgraduate_list: ArrayList<School>
)
