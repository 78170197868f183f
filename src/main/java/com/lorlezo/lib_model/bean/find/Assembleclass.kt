package com.lorlezo.lib_model.bean.find

/**
 * The shop home page's assembled-course section.
 */
data class Assembleclass(
    val title: String,
    val data: List<AssembleclassData>
)
