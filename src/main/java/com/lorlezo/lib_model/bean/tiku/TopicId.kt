package com.lorlezo.lib_model.bean.tiku

/**
 * The daily-practice question a collected comment belongs to.
 */
data class TopicId(
        val topic_id: String,
        val title: String
)
