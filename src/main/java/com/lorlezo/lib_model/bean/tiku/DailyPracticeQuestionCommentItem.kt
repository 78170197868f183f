package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * A comment on a daily-practice question, with the question itself and the first replies. Flags
 * are "1" or "0"; isShowType and isShowContentType are list state (1 = expanded), not server data.
 * The is_xxx() and setShowXxx functions are the call forms some adapters use.
 */
data class DailyPracticeQuestionCommentItem(
        var comment_id: String,
        var topic_id: String,
        var user_id: String,
        var to_user_id: String,
        var avatar: String,
        var nickname: String,
        var postgraduate_name: String,
        var location: String,
        var publish_time: String,
        var content: String,
        var img_url: String?,
        var digg_count: String,
        var oppos_num: String,
        var coll_num: String,
        var reply_num: String,
        var is_official: String,
        var is_digg: String,
        var is_oppos: String,
        var is_coll: String,
        var is_del: String,
        var question_info: DailyPracticeQuestionListData,
        var replay: List<DailyPracticeQuestionCommentItemReply>,
        var isShowType: Int,
        var isShowContentType: Int
) : Serializable {
    @JvmName("officialFlag") fun is_official(): String = is_official
    @JvmName("diggFlag") fun is_digg(): String = is_digg
    @JvmName("opposFlag") fun is_oppos(): String = is_oppos
    @JvmName("collFlag") fun is_coll(): String = is_coll
    @JvmName("delFlag") fun is_del(): String = is_del
    @JvmName("showType") fun isShowType(): Int = isShowType
    @JvmName("updateShowType") fun setShowType(value: Int) { isShowType = value }
    @JvmName("showContentType") fun isShowContentType(): Int = isShowContentType
    @JvmName("updateShowContentType") fun setShowContentType(value: Int) { isShowContentType = value }
}
