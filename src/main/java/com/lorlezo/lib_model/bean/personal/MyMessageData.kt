package com.lorlezo.lib_model.bean.personal

/**
 * A reply or like addressed to the user. t_type is the kind of target and t_id its id; ctime is
 * in seconds.
 */
data class MyMessageData(
        val app_type: String,
        val avatar: String,
        val comment_id: String,
        val content: String,
        val ctime: String,
        val from_user_id: String,
        val nickname: String,
        val parent_id: String,
        val t_id: String,
        val t_type: String,
        val title: String,
        val type: String
)
