/*
 * One answer option of a question; is_right is a string flag, not a Boolean.
 */
package com.lorlezo.lib_model.bean.tiku

data class Item(
        val content: String,
        val content_img: String,
        val exam_topic_item_id: String,
        val is_right: String,
        val item_no: String
)
