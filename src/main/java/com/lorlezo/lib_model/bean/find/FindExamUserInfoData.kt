package com.lorlezo.lib_model.bean.find

/**
 * The user's side of a mock exam: how many took it, and the user's last score ("" if none).
 */
data class FindExamUserInfoData(
    val cache_user_num: String,
    val score: String
)
