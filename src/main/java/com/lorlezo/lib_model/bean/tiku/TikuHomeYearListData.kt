/*
 * One year group: year, title and unit strings plus its TikuHomeYearListNumber items.
 */
package com.lorlezo.lib_model.bean.tiku

data class TikuHomeYearListData(
    val number: List<TikuHomeYearListNumber>,
    val title: String,
    val unit: String,
    val year: String
)
