package com.lorlezo.lib_model.bean.comment

/**
 * One reply to a course comment. isShowContentType is list state (1 = expanded), not server data.
 */
data class CourseReplyCommentItemData(
        val avatar: String,
        val comment_id: String,
        val content: String,
        val ctime: String,
        var digg_count: String,
        val img_url: String,
        val is_del: String,
        var is_digg: String,
        var is_oppos: String,
        val location: String,
        val media_id: String,
        val nickname: String,
        var oppos_num: String,
        val reply_num: String,
        val to_user_id: String,
        val user_id: String,
        var isShowContentType: Int
)
