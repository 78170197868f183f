package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * A reply under a daily-practice comment. isShowContentType is list state (1 = expanded). The
 * is_xxx() and setShowContentType functions are the call forms the reply adapter uses.
 */
data class DailyPracticeQuestionCommentItemReply(
        var comment_id: String,
        var topic_id: String,
        var user_id: String,
        var to_user_id: String,
        var nickname: String,
        var floor: String,
        var location: String,
        var publish_time: String?,
        var content: String,
        var img_url: String?,
        var digg_count: String,
        var oppos_num: String,
        var coll_num: String,
        var reply_num: String,
        var is_digg: String,
        var is_oppos: String,
        var is_coll: String,
        var is_del: String,
        var isShowContentType: Int
) : Serializable {
    @JvmName("diggFlag") fun is_digg(): String = is_digg
    @JvmName("opposFlag") fun is_oppos(): String = is_oppos
    @JvmName("collFlag") fun is_coll(): String = is_coll
    @JvmName("delFlag") fun is_del(): String = is_del
    @JvmName("showContentType") fun isShowContentType(): Int = isShowContentType
    @JvmName("updateShowContentType") fun setShowContentType(value: Int) { isShowContentType = value }
}
