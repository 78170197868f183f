package com.lorlezo.lib_model.bean.find

/**
 * The shop home page's one-yuan section.
 */
data class Oneyuan(
    val title: String,
    val data: List<FindRecommentGoods>
)
