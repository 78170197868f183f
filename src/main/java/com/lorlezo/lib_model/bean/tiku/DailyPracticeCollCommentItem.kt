/*
 * Holds one comment entry: counts, flags and times are all Strings, replies an untyped list, and
 * only the two Int display fields can change after construction.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * As a data class, equals, hashCode and copy include both var fields, so changing them changes
 * equality and the hash.
 */
data class DailyPracticeCollCommentItem(
    val avatar: String,
    val city: String,
    val coll_num: String,
    val comment_id: String,
    val content: String,
    val ctime: String,
    val digg_count: String,
    val f_id: String,
    val img_url: String,
    val is_coll: String,
    val is_del: String,
    val is_digg: String,
    val is_official: String,
    val is_oppos: String,
    val is_readed: String,
    val location: String,
    val nickname: String,
    val oppos_num: String,
    val postgraduate_name: String,
    val province: String,
    val publish_time: String,
    val replay: List<Any>,
    val reply_num: String,
    val to_user_id: String,
    val topic_id: TopicId,
    val user_id: String,
    val xian: String,
    var isShowContentType: Int,
    var isShowType: Int,
)
