package com.lorlezo.lib_model.bean.personal

data class MyFollowData(
        val avatar: String,
        val ctime: String,
        val nickname: String,
        val is_official: String
)
