package com.lorlezo.lib_model.bean.tiku

/**
 * A test point the user answered wrongly.
 */
data class WrongEssentialItemBean(
        val point_id: String,
        val title: String
)
