package com.lorlezo.lib_model.bean.find

/**
 * One page of goods appraisals with the counts per kind.
 */
data class GoodsAppraiseNewData(
    val best: String,
    val common: String,
    val count: String,
    val img_count: String,
    val list: ArrayList<GoodsAppraiseNewDataItemData>,
    val worst: String
)
