package com.lorlezo.lib_model.bean.login

/**
 * The logged-in user as the login calls return it; like RegisterResponseData it holds the token,
 * secret and password, so printing an instance writes them out.
 */
data class LoginSuccessData(
    val app_type: String,
    val avatar: String,
    val colleges_id: String,
    val colleges_name: String,
    val huanxin_user_name: String,
    val is_edit: String,
    val is_official: String,
    val major_id: String,
    val major_name: String,
    val mobile: String,
    val nickname: String,
    val password: String,
    val postgraduate_date: String,
    val postgraduate_date_down: String,
    val postgraduate_id: String,
    val postgraduate_major_id: String,
    val postgraduate_major_name: String,
    val postgraduate_name: String,
    val secret: String,
    val sex: String,
    val sex_str: String,
    val token: String,
    val user_id: String,
    val uuid: String
)
