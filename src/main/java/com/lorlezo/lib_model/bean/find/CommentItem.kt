package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * A goods appraisal shown on the goods detail page.
 */
data class CommentItem(
    val avatar: String,
    val content: String,
    val nickname: String
) : Serializable
