/*
 * Pairs the RankItemData list a1 with one exam's id and two names.
 */
package com.lorlezo.lib_model.bean.find

data class RankData(
    val a1: ArrayList<RankItemData>,
    val exam_id:String,
    val exam_name:String,
    val short_name:String
)
