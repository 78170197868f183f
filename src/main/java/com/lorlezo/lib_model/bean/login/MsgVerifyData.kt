package com.lorlezo.lib_model.bean.login

/**
 * 说明:手机号验证返回实体
 */
data class MsgVerifyData(val data: String, val register_status: String)
