/*
 * Holds an id and name pair; as a data class, two instances with equal id and name are equal.
 */
package com.lorlezo.lib_model.bean.login

data class MajorData(
    val id: String,
    val name: String
)
