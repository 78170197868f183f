package com.lorlezo.lib_model.bean.find

/**
 * A city where the exam can be registered.
 */
data class HealthRegInfoCity(
    val id: String,
    val name: String
)
