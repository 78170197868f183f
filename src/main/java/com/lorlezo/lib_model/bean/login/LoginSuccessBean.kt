package com.lorlezo.lib_model.bean.login

/**
 * @param code 状态码
 * @param message 错误信息
 * @param data 响应数据
 * @param server_time 请求到数据的时间戳
 */
data class LoginSuccessBean(
        val code: String,
        val data: LoginSuccessData,
        val message: String,
        val server_time: String)
