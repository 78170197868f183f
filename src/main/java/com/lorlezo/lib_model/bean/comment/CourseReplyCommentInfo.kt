package com.lorlezo.lib_model.bean.comment

/**
 * The course comment a reply list hangs under; counts and flags are Strings.
 */
data class CourseReplyCommentInfo(
        val avatar: String,
        val coll_num: String,
        val comment_id: String,
        val content: String,
        val ctime: String,
        val digg_count: String,
        val img_url: String,
        val is_digg: String,
        val is_oppos: String,
        val location: String,
        val media_id: String,
        val nickname: String,
        val oppos_num: String,
        val reply_num: String,
        val to_user_id: String,
        val user_id: String
)
