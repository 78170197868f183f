package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * The first level of a goods' option tree.
 */
data class GoodsThreeItemData(
    val id: String,
    val name: String,
    val two_list: List<GoodsTwoItemData>
) : Serializable
