package com.lorlezo.lib_model.bean.login

/**
 * One school or major under a School entry.
 */
data class Child(
    val id: String,
    val name: String
)
