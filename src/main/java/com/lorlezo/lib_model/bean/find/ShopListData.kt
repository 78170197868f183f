/*
 * Pairs a list of Category values with a list of Goods values; neither list is nullable.
 */
package com.lorlezo.lib_model.bean.find

data class ShopListData(
    val category_list: List<Category>,
    val goods_list: List<Goods>
)
