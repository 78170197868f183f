/*
 * Mutable record pairing an id and a name with a list of GoodsOneItemData entries.
 */
package com.lorlezo.lib_model.bean.find

data class TempTwoItemData(
        var id: String,
        var name: String,
        var two_list: ArrayList<GoodsOneItemData>
)
