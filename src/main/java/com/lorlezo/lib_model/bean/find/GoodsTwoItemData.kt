package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * The second level of a goods' option tree: a group of options.
 */
data class GoodsTwoItemData(
    val id: String,
    val name: String,
    val three_list: List<GoodsOneItemData>
) : Serializable
