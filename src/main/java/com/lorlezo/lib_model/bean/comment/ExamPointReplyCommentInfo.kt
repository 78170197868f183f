package com.lorlezo.lib_model.bean.comment

/**
 * The exam-point comment a reply list hangs under; counts and flags are Strings.
 */
data class ExamPointReplyCommentInfo(
        val avatar: String,
        val coll_num: String,
        val comment_id: String,
        val content: String,
        val digg_count: String,
        val img_url: String,
        val is_coll: String,
        val is_digg: String,
        val is_oppos: String,
        val location: String,
        val nickname: String,
        val oppos_num: String,
        val point_id: String,
        val publish_time: String,
        val reply_num: String,
        val to_user_id: String,
        val user_id: String
)
