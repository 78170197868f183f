package com.lorlezo.lib_model.bean.login

/**
 * @param nickname 用户昵称
 * @param postgraduate_name 所选考试名字
 * @param postgraduate_id 考试id
 * @param postgraduate_date 所选考试日期
 * @param colleges_id 所选院校id
 * @param colleges_name 所选院校
 * @param major_id 所选专业id
 * @param major_name 所选专业
 */
data class EditUserData(
        val colleges_id: String,
        val colleges_name: String,
        val is_edit: String,
        val nickname: String,
        val postgraduate_date: String,
        val postgraduate_id: String,
        val postgraduate_name: String,
        val user_id: String,
        var major_id: String,
        var major_name: String,
        var postgraduate_date_down: String,
        var postgraduate_major_id: String,
        var postgraduate_major_name: String)
