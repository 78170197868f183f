package com.lorlezo.lib_model.bean.comment

/**
 * One reply under a question-bank comment. isShowContentType is list state (1 = expanded).
 */
data class QuestionBankCommentItem(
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
        val publish_time: String,
        val question_id: String,
        val reply_num: String,
        val sheet_id: String,
        val to_user_id: String,
        val user_id: String,
        var isShowContentType: Int
)
