package com.lorlezo.lib_model.bean.find

/**
 * One goods appraisal with the shop's reply. isShowContentType is list state (1 = expanded).
 */
data class GoodsAppraiseNewDataItemData(
    val avatar: String,
    val content: String,
    val content_reply: String,
    val ctime: String,
    val ctime_reply: String,
    val img: List<String>,
    val nickname: String,
    val star: String,
    var isShowContentType: Int
)
