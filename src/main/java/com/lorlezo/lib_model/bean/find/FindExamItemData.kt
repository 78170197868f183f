package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * One option of a mock exam question. isSelect is answer state kept on the option.
 */
data class FindExamItemData(
    val content: String,
    val item_no: String,
    var isSelect: Boolean
) : Serializable
