/*
 * Holds one followed user's profile row; every field, including the flags and times, is a String.
 */
package com.lorlezo.lib_model.bean.personal

data class MyFollowData(
        val user_id: String,
        val avatar: String,
        val ctime: String,
        val nickname: String,
        val colleges_name: String,
        val postgraduate_name: String,
        val is_official: String
)
