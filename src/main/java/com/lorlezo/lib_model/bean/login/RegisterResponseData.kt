/*
 * Holds the account data returned after registration as read-only values, with IDs and flag-like
 * fields such as is_edit typed as String, plus nested Admin and Ban objects.
 */
package com.lorlezo.lib_model.bean.login

/**
 * No property is nullable or has a default, so every value must be supplied when an instance is
 * constructed.
 */
data class RegisterResponseData(
    val admin: Admin,
    val app_type: String,
    val avatar: String,
    val ban: Ban,
    val colleges_id: String,
    val colleges_name: String,
    val is_edit: String,
    val is_official: String,
    val major_id: String,
    val major_name: String,
    val mobile: String,
    val nickname: String,
    val postgraduate_date: String,
    val postgraduate_id: String,
    val postgraduate_major_id: String,
    val postgraduate_major_name: String,
    val postgraduate_name: String,
    val secret: String,
    val postgraduate_date_down: String,
    val sex: String,
    val sex_str: String,
    val token: String,
    val user_code: String,
    val user_id: String,
    val uuid: String,
    val password: String,
    val huanxin_user_name: String
)
