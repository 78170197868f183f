package com.lorlezo.lib_model.bean.comment

/**
 * One reply to an exam-point comment. isShowContentType is list state (1 = expanded).
 */
data class ExamPointReplyCommentItemData(
        val avatar: String,
        var coll_num: String,
        val comment_id: String,
        val content: String,
        var digg_count: String,
        val img_url: String,
        var is_coll: String,
        val is_del: String,
        var is_digg: String,
        var is_oppos: String,
        val location: String,
        val nickname: String,
        var oppos_num: String,
        val point_id: String,
        val publish_time: String,
        val reply_num: String,
        val to_user_id: String,
        val user_id: String,
        var isShowContentType: Int
)
